/*
 * Tests the password field's typing, deletion, reveal, caret blinking, scrolling and label
 * wrapping in the shared emulator. Each test starts from an emptied, unfocused field, drives
 * typeKey and tick directly, and checks painted pixels or the field's state. Tests that must not
 * race the Display's half-second timer hold the box's lock, since tick and typeKey are
 * synchronized on it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class PasswordBoxTest {

    private PasswordBox box;

    @Before
    public void emptyTheField() {
        // Emulator.start also hides the keyboard and clears the focus, so an earlier test leaves
        // nothing behind.
        this.box = Emulator.start();
    }

    // Types each character of the string.
    private void type( final String keys) {
        for ( int k = 0; k < keys.length(); ++k) {
            this.box.typeKey( keys.charAt( k));
        }
    }

    // The screen's pixels, with the caret hidden.
    private int[ ] pixels() {
        // Hiding the caret keeps a blink from making two paints of the same text differ.
        this.box.caretVisible = false;
        Image image = Emulator.paint();
        int[ ] pixels = new int[ image.getWidth() * image.getHeight()];
        image.getRGB( pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }

    // Where the caret stands after the last paint.
    private int caretX() {
        char[ ] masked = new char[ this.box.cursor];
        java.util.Arrays.fill( masked, '*');
        // Adds the offset to the width of cursor asterisks; e.g. cursor 3 with asterisks 7 wide
        // and offset -10 gives 21 - 10 = 11.
        return Painter.textFont.charsWidth( masked, 0, masked.length) + this.box.offset;
    }

    @Test
    public void onlyThePendingCharacterShowsInClear() {
        int[ ] masked, revealed, plain;
        int width = Display.display.canvas.getWidth();
        // The timer waits for the lock, so it ends no reveal in between.
        synchronized ( this.box) {
            // Three asterisks, once their reveal ends, paint the reference that the masked abc
            // must match pixel for pixel.
            type( "***");
            this.box.tick( false);
            masked = pixels();
            // With no reveal pending, each delete takes the character before the cursor, so three
            // of them leave an empty field with the cursor at 0.
            this.box.typeKey( -5);
            this.box.typeKey( -5);
            this.box.typeKey( -5);
            type( "abc");
            // Here c is still pending, so only its cell may differ from the reference.
            revealed = pixels();
            this.box.tick( false);
            plain = pixels();
        }
        assertArrayEquals( masked, plain);
        // c stands after two asterisks.
        int left = this.box.posX + 4 + this.box.insetX + Painter.textFont.charWidth( '*') * 2;
        // Changed pixels must fall in the columns from the third character's left edge across the
        // wider of c and an asterisk, so a and b stay masked.
        int right = left + Math.max( Painter.textFont.charWidth( 'c'), Painter.textFont.charWidth( '*'));
        int differences = 0;
        for ( int k = 0; k < masked.length; ++k) {
            if ( masked[ k] != revealed[ k]) {
                ++differences;
                assertTrue( k % width >= left && k % width < right);
            }
        }
        assertTrue( differences > 0);
    }

    @Test
    public void theTimerEndsTheRevealAndBlinksOnlyTheFocusedCaret() throws Exception {
        // No lock is held here, so the timer runs: over 30 sleeps of 50 ms, about three ticks, the
        // reveal must end and the focused caret must both show and hide.
        Display.display.focus = this.box;
        this.box.typeKey( 'a');
        boolean shown = false, hidden = false;
        for ( int k = 0; k < 30; ++k) {
            Thread.sleep( 50);
            shown |= this.box.caretVisible;
            hidden |= !this.box.caretVisible;
        }
        assertEquals( 0, this.box.revealChar);
        // Ending the reveal moved the cursor past a, from 0 to 1.
        assertEquals( 1, this.box.cursor);
        assertTrue( shown && hidden);
        Display.display.focus = null;
        // After 600 ms at least one unfocused tick has run, and it sets caretVisible false
        // whatever it was.
        Thread.sleep( 600);
        assertTrue( !this.box.caretVisible);
    }

    @Test
    public void deleteTakesTheRevealedCharacterElseTheOneBeforeTheCursor() {
        synchronized ( this.box) {
            type( "ab");
            // The first delete takes the pending b at the cursor; the second, with no reveal,
            // takes the a before the cursor.
            this.box.typeKey( -5);
            assertEquals( "a", this.box.text.toString());
            assertEquals( 1, this.box.cursor);
            assertEquals( 0, this.box.revealChar);
            this.box.typeKey( -5);
            assertEquals( "", this.box.text.toString());
            // At the start there is nothing to delete.
            this.box.typeKey( -5);
            assertEquals( "", this.box.text.toString());
            assertEquals( 0, this.box.cursor);
        }
    }

    @Test
    public void theTextScrollsToKeepTheCaretInsideAndBack() {
        synchronized ( this.box) {
            type( "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz");
            // Ending the last reveal leaves the cursor at 52, past the end, before the paint after
            // which offset is checked.
            this.box.tick( true);
            pixels();
            assertTrue( this.box.offset < 0);
            assertTrue( caretX() >= 0 && caretX() <= this.box.innerWidth());
            // Deleting all 52 characters brings the cursor back to 0, and the next paint must
            // scroll back to offset 0.
            for ( int k = 0; k < 52; ++k) {
                this.box.typeKey( -5);
            }
            pixels();
            assertEquals( 0, this.box.offset);
        }
    }

    @Test
    public void aLabelWiderThanTheFieldWrapsAndMakesTheFieldTaller() {
        int oneLine = this.box.height;
        String word = "x";
        // Grows a word just past half the inner width, so two of them with a space cannot share a
        // line and must wrap to two.
        while ( Painter.labelFont.stringWidth( word) <= this.box.innerWidth() / 2) {
            word += "x";
        }
        try {
            this.box.label = word + " " + word;
            this.box.layout( this.box.width);
            assertEquals( 2, this.box.labelLines.size());
            assertEquals( oneLine + Painter.labelFont.getHeight(), this.box.height);
        } finally {
            this.box.label = "Password";
            this.box.layout( this.box.width);
        }
    }
}
