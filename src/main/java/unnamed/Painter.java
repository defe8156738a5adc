/*
 * The fonts of the program and a box filler that leaves the colour alone.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * <p>Fonts and drawing helpers.</p>
 */
final class Painter {

    // Field labels, field text and key labels.
    static final Font labelFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            textFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            keyFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    // Fills the box in the colour, then puts the old colour back.
    static void fillBox( final Graphics g, final int color, final int x, final int y, final int w, final int h) {
        int oldColor = g.getColor();
        g.setColor( color);
        g.fillRect( x, y, w, h);
        g.setColor( oldColor);
    }
}
