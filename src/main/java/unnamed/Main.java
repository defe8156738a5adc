/*
 * The MIDlet that the host starts: a Display with one password field.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * <p>Starts the program.</p>
 */
public class Main extends MIDlet {

    // Builds the screen and shows it.
    protected void startApp() {
        new PasswordBox( new Display(), "Password");
        javax.microedition.lcdui.Display.getDisplay( this).setCurrent( Display.display.canvas);
    }

    // Nothing.
    protected void pauseApp() {
    }

    // Nothing.
    protected void destroyApp( final boolean unconditional) {
    }
}
