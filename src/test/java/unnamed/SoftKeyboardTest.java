/*
 * Tests the soft keyboard by tapping through Display.pointerReleased at computed key positions and
 * reading what lands in the password field. Private sizes and mode flags are reached by
 * reflection: setup forces the letter layout, unshifted, then taps the field to focus it and show
 * the keyboard. The two layout tests call layoutKeys directly and check the key and gap sizes it
 * sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;

public class SoftKeyboardTest {

    private PasswordBox box;
    private SoftKeyboard keyboard;

    // Letters, no shift, then a tap on the field shows the keyboard.
    @Before
    public void tapTheField() throws Exception {
        this.box = Emulator.start();
        this.keyboard = Display.display.keyboard;
        // The keyboard outlives each test, so its layout and shift state are reset by field name.
        field( "layoutIndex").setInt( this.keyboard, 0);
        field( "shifted").setBoolean( this.keyboard, false);
        // This tap reaches the field because the keyboard, checked first, was hidden by
        // Emulator.start.
        Display.display.pointerReleased( this.box.posX + 10, this.box.posY + 10);
    }

    private Field field( final String name) throws Exception {
        Field field = SoftKeyboard.class.getDeclaredField( name);
        field.setAccessible( true);
        return field;
    }

    private int size( final String name) throws Exception {
        return field( name).getInt( this.keyboard);
    }

    // Taps just inside a key slot: rows 1 and 2 are offset by half a slot, slot 0 of row 2 is shift
    // and slot 8 delete; on row 3 the slots count key widths from the left.
    private void tapKey( final int row, final int slot) throws Exception {
        // A slot is a key plus its gap; e.g. with keyWidth 18 and keyGap 6, slot 2 of row 1 is
        // tapped 2 + 12 + 48 + 1 = 63 pixels right of the keyboard's left edge.
        int slotWidth = size( "keyWidth") + size( "keyGap");
        Display.display.pointerReleased(
                this.keyboard.posX + 2 + ( row == 1 || row == 2 ? slotWidth / 2 : 0) + slot * slotWidth + 1,
                this.keyboard.posY + 2 + row * ( size( "keyHeight") + size( "rowGap")) + 1);
    }

    private String typed() {
        return this.box.text.toString();
    }

    @Test
    public void lettersTypeLowerCaseAndAsLaidOutWhileShifted() throws Exception {
        // Shift stays on across W and Z until it is tapped again, as the expected qWZa shows.
        tapKey( 0, 0);
        tapKey( 2, 0);
        tapKey( 0, 1);
        tapKey( 2, 1);
        tapKey( 2, 0);
        tapKey( 1, 0);
        assertEquals( "qWZa", typed());
    }

    @Test
    public void the123KeySwitchesToSymbolsAndShiftPagesThem() throws Exception {
        // Shift switches between two symbol pages: slot 0 of row 1 types = on one and ! on the
        // other.
        tapKey( 3, 0);
        tapKey( 0, 0);
        tapKey( 2, 0);
        tapKey( 1, 0);
        tapKey( 2, 0);
        tapKey( 1, 0);
        // Back to the letters, with shift cleared.
        tapKey( 2, 0);
        tapKey( 3, 0);
        tapKey( 0, 0);
        assertEquals( "1=!q", typed());
    }

    @Test
    public void bottomRowKeysTypeAndDeleteRemoves() throws Exception {
        // Row 3 slots count key widths, so a wide key covers several slots; the delete on row 2
        // must remove exactly one character of what row 3 typed.
        tapKey( 3, 2);
        tapKey( 3, 5);
        tapKey( 3, 6);
        tapKey( 3, 7);
        tapKey( 2, 8);
        assertEquals( " -.", typed());
    }

    @Test
    public void hideKeyHidesAndATapOnTheFieldShowsAgain() throws Exception {
        assertSame( this.box, Display.display.focus);
        assertTrue( this.keyboard.visible);
        // Slot 8 of row 3 hides the keyboard; the next field tap must show it again, flush with
        // the screen's bottom.
        tapKey( 3, 8);
        assertFalse( this.keyboard.visible);
        Display.display.pointerReleased( this.box.posX + 10, this.box.posY + 10);
        assertTrue( this.keyboard.visible);
        assertEquals( Display.display.canvas.getHeight(), this.keyboard.posY + this.keyboard.height);
    }

    @Test
    public void tapsInTheGapsTypeNothing() throws Exception {
        int x = this.keyboard.posX + 2, y = this.keyboard.posY + 2;
        // The first tap lands one pixel right of the first key, in the key gap, the second one
        // pixel below it, in the row gap; neither may type.
        Display.display.pointerReleased( x + size( "keyWidth") + 1, y + 1);
        Display.display.pointerReleased( x + 1, y + size( "keyHeight") + 1);
        assertEquals( "", typed());
    }

    @Test
    public void layoutKeysSizesAsItsCommentsComputeAt240x320() throws Exception {
        // Ten keys of 18 with nine gaps of 6 span 234 pixels, and four rows of 33 with three gaps
        // of 8 span 156 of the 160-pixel half screen.
        this.keyboard.layoutKeys( 240, 320);
        assertEquals( 160, this.keyboard.height);
        assertEquals( 18, size( "keyWidth"));
        assertEquals( 6, size( "keyGap"));
        assertEquals( 33, size( "keyHeight"));
        assertEquals( 8, size( "rowGap"));
    }

    @Test
    public void layoutKeysFallsBackToTheKeyFontWhenKeysAreTooSmall() throws Exception {
        // A fallback key is the W width or the font height plus 6; ten keys with nine 3-pixel gaps
        // span the width, and twice four rows with three 3-pixel gaps span the height.
        int keyWidth = Painter.keyFont.charWidth( 'W') + 6, keyHeight = Painter.keyFont.getHeight() + 6;
        // Room for the font-sized keys and 3-pixel gaps, but too little for the proportional sizes.
        this.keyboard.layoutKeys( 10 * keyWidth + 27, 2 * ( 4 * keyHeight + 9));
        assertEquals( keyWidth, size( "keyWidth"));
        assertEquals( 3, size( "keyGap"));
        assertEquals( keyHeight, size( "keyHeight"));
        assertEquals( 3, size( "rowGap"));
    }
}
