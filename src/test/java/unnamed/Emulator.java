package unnamed;

import javax.microedition.lcdui.Image;
import org.microemu.app.Headless;

/**
 * Starts the program once in MicroEmulator's headless host, which every test shares, and paints
 * its screen in memory.
 */
final class Emulator {

    // Starts Main, once, and gives back the field it made.
    static PasswordBox start() {
        if ( Display.display == null) {
            Headless.main( new String[] { "--appclassloader", "system", "unnamed.Main" });
        }
        return ( PasswordBox) Display.display.widgets.elementAt( 0);
    }

    // Lays out and paints the whole screen into an image.
    static Image paint() {
        Image image = Image.createImage( Display.display.canvas.getWidth(), Display.display.canvas.getHeight());
        Display.display.paintContent( image.getGraphics(), true);
        return image;
    }
}
