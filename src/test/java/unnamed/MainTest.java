/*
 * Starts the program through Emulator and checks that its one password field sits at the top at
 * full screen width, with the height that TextComponent.layout gives one label line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainTest {

    @Test
    public void startLeavesThePasswordFieldLaidOutAtTheTop() {
        PasswordBox box = Emulator.start();
        assertEquals( "Password", box.label);
        assertEquals( 0, box.posY);
        assertEquals( Display.display.canvas.getWidth(), box.width);
        // Border and insets, one label line and one text line.
        assertEquals( 2 * ( 4 + box.insetY) + Painter.labelFont.getHeight() + Painter.textFont.getHeight(),
                box.height);
    }
}
