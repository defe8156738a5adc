package unnamed;

import javax.microedition.lcdui.Image;
import org.microemu.app.Headless;

/**
 * Starts the program once in MicroEmulator's headless host, which every test shares, and paints
 * its screen in memory.
 */
final class Emulator {

    // Starts Main, once, and gives back the field it made, emptied, laid out and unfocused.
    static PasswordBox start() {
        if ( Display.display == null) {
            Headless.main( new String[] { "--appclassloader", "system", "unnamed.Main" });
        }
        PasswordBox box = ( PasswordBox) Display.display.widgets.elementAt( 0);
        synchronized ( box) {
            box.text.setLength( 0);
            box.cursor = box.offset = box.revealChar = 0;
        }
        Display.display.focus = null;
        Display.display.keyboard.visible = false;
        paint();
        return box;
    }

    // Lays out and paints the whole screen into an image.
    static Image paint() {
        Image image = Image.createImage( Display.display.canvas.getWidth(), Display.display.canvas.getHeight());
        Display.display.paintContent( image.getGraphics(), true);
        return image;
    }
}
