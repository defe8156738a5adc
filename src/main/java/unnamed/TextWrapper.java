/*
 * Breaks a text at spaces into the lines of a TextComponent's label.
 */
package unnamed;

import java.util.Vector;

/**
 * <p>Word wrapping.</p>
 */
final class TextWrapper {

    // Wraps text into lines no wider than width in the label font, scaled by scale / 65536.
    static void wrap( final TextComponent c, final String text, final int width, final int scale) {
        Vector lines = new Vector();
        String line = null;
        // Take the text a word at a time.
        for ( int start = 0, end; start < text.length(); start = end + 1) {
            if ( ( end = text.indexOf( ' ', start)) < 0) {
                end = text.length();
            }
            if ( end == start) {
                continue;
            }
            String word = text.substring( start, end), longer = line == null ? word : line + ' ' + word;
            // A word that does not fit starts the next line; alone on a line it always stays.
            if ( line != null && ( long) Painter.labelFont.stringWidth( longer) * scale / 65536 > width) {
                lines.addElement( line);
                longer = word;
            }
            line = longer;
        }
        if ( line != null) {
            lines.addElement( line);
        }
        c.labelLines = lines;
    }
}
