/*
 * The colours of the program, as 0xRRGGBB.
 */
package unnamed;

/**
 * <p>Colours.</p>
 */
final class Palette {

    // The screen, and the key labels drawn on keyColor.
    static int background = 0xFFFFFF;

    // The keyboard's outline and its keys.
    static int frame = 0x808080, keyColor = 0x303030, shiftedKeyColor = 0x2060C0;

    // The text field.
    static int labelColor = 0x404040, fieldColor = 0xE0E0E0, textColor = 0x000000, caretColor = 0x0000FF;
}
