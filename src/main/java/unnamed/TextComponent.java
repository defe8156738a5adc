/*
 * The base of the text fields: a label, the text with its cursor, and the sideways offset that
 * the subclass scrolls through. The Display lays it out with layout, which wraps the label
 * through layoutText and sizes the field to the label's lines and one line of text.
 */
package unnamed;

import java.util.Vector;

/**
 * <p>A field that text is typed into.</p>
 */
public abstract class TextComponent extends Widget implements KeyListener {

    // The label, and its lines as TextWrapper wraps them.
    protected String label;
    Vector labelLines = new Vector();

    // The text, the cursor in it and the sideways scroll.
    protected final StringBuffer text = new StringBuffer();
    protected int cursor, offset;

    // Padding inside the field's border.
    protected int insetX = 2, insetY = 2;

    // The character shown in clear at the cursor, or 0.
    protected char revealChar;

    // The caret is drawn while set.
    protected boolean caretVisible;

    // Constructors.
    public TextComponent( final Widget parent, final String label) {
        super( parent);
        this.label = label;
    }
    public TextComponent( final Widget parent) {
        this( parent, null);
    }

    // The room inside the border and the insets.
    int innerWidth() {
        return this.width - 2 * ( 4 + this.insetX);
    }

    // Wraps the label into labelLines.
    abstract void layoutText();

    // Takes the width, then makes room for the label's lines and one line of text.
    final void layout( final int width) {
        this.width = width;
        this.layoutText();
        this.height = 2 * ( 4 + this.insetY) + this.labelLines.size() * Painter.labelFont.getHeight()
                + Painter.textFont.getHeight();
    }

    // A tap takes the focus and the keyboard's keys, and shows the keyboard.
    protected void pointerReleased( final int x, final int y) {
        Display.display.focus = this;
        SoftKeyboard.setKeyListener( this);
        Display.display.setKeyboardVisible( true);
    }

    // Inserts a character and reveals it, or deletes on -5.
    public final synchronized void typeKey( final int key) {
        if ( key == -5) {
            // Delete the revealed character, else the one before the cursor.
            if ( this.revealChar != 0) {
                this.text.deleteCharAt( this.cursor);
                this.revealChar = 0;
            } else if ( this.cursor > 0) {
                this.text.deleteCharAt( --this.cursor);
            }
        } else {
            // The cursor stands on the new character while it shows.
            this.endReveal();
            this.text.insert( this.cursor, ( char) key);
            this.revealChar = ( char) key;
        }
        this.repaint();
    }

    // Ends a pending reveal, then blinks the caret while focused; the Display's timer calls this.
    final synchronized void tick( final boolean hasFocus) {
        this.endReveal();
        this.caretVisible = hasFocus && !this.caretVisible;
    }

    // Moves the cursor past the revealed character.
    private void endReveal() {
        if ( this.revealChar != 0) {
            this.revealChar = 0;
            ++this.cursor;
        }
    }
}
