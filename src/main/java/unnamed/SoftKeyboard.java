/*
 * Draws a four-row touch keyboard that fills half the display height, and turns pointer releases
 * into key codes for one static KeyListener. layoutKeys must run before painting or hit testing,
 * because paintContent and pointerReleased both work out every key rectangle from the sizes it
 * sets: keyWidth, keyGap, keyHeight, rowGap and wideKeyWidth. The shifted flag and layoutIndex are
 * shared state. The shift and layout keys change them and repaint, and both paint and hit testing
 * read them to pick which characters are shown and typed. Key positions are never stored; each tap
 * recomputes them by arithmetic.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * <p>On-screen touch keyboard.</p>
 */
final public class SoftKeyboard extends Widget {

    // Receives the typed keys.
    private static KeyListener keyListener;
    
    // Sizing of the keyboard.  This is set at layout time.
    private int keyWidth, keyGap, keyHeight, rowGap, wideKeyWidth, labelOffsetY;

    // Letters uppercased or no.  Applies to both A-Z and a-z.
    private boolean shifted;

    // Typeable keys.
    private char[ ][ ] layouts ={{
        'Q','W','E','R','T','Y','U','I','O','P',
        'A','S','D','F','G','H','J','K','L',
        'Z','X','C','V','B','N','M'
    },{
        '1','2','3','4','5','6','7','8','9','0',
        '!','@','#','$','%','^','&','*','_','(',')',
        '-','/',',','.','?'
    },{
        '1','2','3','4','5','6','7','8','9','0',
        '=','+','"','\'','<','>','~','`','|',':',';','[',']','{','}','?'
    }};

    // Active key layout.
    private int layoutIndex;
    
    public SoftKeyboard() {
        // Hands the shared Display.display to the Widget constructor.
        super( Display.display);
    }

    // Size of the keys varies with the size of the letters.
    protected final void layoutKeys( final int displayWidth, final int displayHeight) {
        // The keyboard spans the full width and half the height it is given. The 2-pixel border on
        // each side is taken off in the sums below.
        this.width = displayWidth;
        this.height = displayHeight / 2;
        // Key minimums come from the key font: its line height, and the width of 'W' as the widest
        // label.
        int singleCharacterHeight = Painter.keyFont.getHeight();
        int wCharacterWidth = Painter.keyFont.charWidth( 'W');
        
        // Keypad height itself: four rows four units high plus three one-unit gaps.
        this.rowGap = ( this.height - 4) * 100 / 19;
        // rowGap first holds one unit in hundredths of a pixel, after taking off the 4 border
        // pixels; a key is four units. Example: height 160 gives 15600/19 = 821, so keyHeight 3284
        // rounds to 33 and the gap 821 rounds to 8, which fills 4*33 + 3*8 = 156 pixels.
        this.keyHeight = this.rowGap << 2;
        // Key height rounds up only above .50, while the gap on the next line already rounds up at
        // .50.
        this.keyHeight = this.keyHeight / 100 + ( this.keyHeight % 100 > 50 ? 1 : 0);
        this.rowGap = this.rowGap / 100 + ( this.rowGap % 100 >= 50 ? 1 : 0);

        // Just how fat can we squeeze these keys?  If at minimum, let the height expand.
        if ( singleCharacterHeight + 6 > this.keyHeight) {
            // Fallback: each key is the font height plus 6 pixels, and the height left over is
            // split across the three gaps, in hundredths and rounded half up. This sum does not
            // take off the 4 border pixels.
            this.keyHeight = singleCharacterHeight + 6;
            this.rowGap = ( this.height - 4 * this.keyHeight) * 100 / 3;
            this.rowGap = this.rowGap / 100 + ( this.rowGap % 100 >= 50 ? 1 : 0);
        }
        
        // How wide should the keys be?  Ten keys three units wide plus nine one-unit gaps.
        this.keyGap = ( this.width - 4) * 100 / 39;
        // keyGap likewise starts as one unit in hundredths. Example: width 240 gives 23600/39 =
        // 605, so keyWidth 1815 rounds to 18 and keyGap truncates to 6, filling 10*18 + 9*6 = 234
        // of the 236 inner pixels.
        this.keyWidth = this.keyGap * 3;
        this.keyWidth = this.keyWidth / 100 + ( this.keyWidth % 100 > 50 ? 1 : 0);
        // Unlike rowGap, this gap is truncated, not rounded.
        this.keyGap = this.keyGap / 100;

        // Just how fat can we squeeze these keys?  If at minimum, let the width expand.
        if ( wCharacterWidth + 6 > this.keyWidth) {
            // The ten-key top row sets the width here; what is left is divided across its nine
            // gaps and rounded half up.
            this.keyWidth = wCharacterWidth + 6;
            this.keyGap = ( this.width - 10 * this.keyWidth) * 100 / 9;
            this.keyGap = this.keyGap / 100 + ( this.keyGap % 100 >= 50 ? 1 : 0);
        }

        // Based on the above.
        this.wideKeyWidth = ( 3 * this.keyWidth + this.keyGap) / 2;

        // Vertical offset of the key labels.
        this.labelOffsetY =( this.keyHeight - singleCharacterHeight) / 2;
    }
    
    // Sure, let's repaint.
    protected final void paint( final Graphics g, final Display d) {
        // The keyboard always paints as if it had focus; paintContent does not read the flag.
        this.paintContent( g, true);
    }
    
    // Paint those keys.
    protected final void paintContent( final Graphics g, final boolean hasFocus) {

        // Colors and font.
        g.setFont( Painter.keyFont);
        g.setColor( Palette.background);

        // Outline.
        Painter.fillBox( g, Palette.frame, this.posX, this.posY, this.width, this.height);
        
        // Draw!  Lots of characters, huh.
        int paintX, paintY, charIndex = 0;
        // Every row starts 2 pixels in from the widget's corner, matching the border taken off in
        // layoutKeys and the offsets pointerReleased subtracts.
        paintY = this.posY + 2; 
        paintX = this.posX + 2; 
        // charIndex steps through the active layout across the rows: entries 0-9 here, 10-18 on
        // the second row and 19-25 on the third. pointerReleased maps taps to the same ranges, so
        // these loop counts must stay in step with it and with the 26-entry layouts.
        for ( int k = 0; k < 10; ++k) {

            // Draw the key and its character.
            Painter.fillBox( g, Palette.keyColor, paintX, paintY, this.keyWidth, this.keyHeight);
            g.drawChar( layouts[ this.layoutIndex][ charIndex++], paintX + this.keyWidth / 2, paintY + this.labelOffsetY,
                    Graphics.HCENTER | Graphics.TOP);

            // Advance the x-axis.
            paintX += ( this.keyWidth + this.keyGap);
        }
        // The second row is shifted right by half a key slot, (keyWidth + keyGap) / 2.
        paintY += ( this.keyHeight + this.rowGap); paintX = this.posX + 2 + ( this.keyGap + this.keyWidth) / 2;
        for ( int k = 0; k < 9; ++k) {

            // Draw the key and its character.
            Painter.fillBox( g, Palette.keyColor, paintX, paintY, this.keyWidth, this.keyHeight);
            g.drawChar( layouts[ this.layoutIndex][ charIndex++], paintX + this.keyWidth / 2, paintY + this.labelOffsetY,
                    Graphics.HCENTER | Graphics.TOP);

            // Advance the x-axis.
            paintX += ( this.keyWidth + this.keyGap);
        }
        // Third row: the shift key is wideKeyWidth wide, (3*keyWidth + keyGap)/2, so it plus one
        // gap ends where a half-slot-offset letter starts. This keeps the seven letters in line
        // with the row above; with keyWidth 18 and keyGap 6 the key is 30 pixels and the first
        // letter starts 36 pixels in.
        paintY += ( this.keyHeight + this.rowGap); paintX = this.posX + 2;

        // Draw the shift or unshift key.
        Painter.fillBox( g, this.shifted ? Palette.shiftedKeyColor : Palette.keyColor,
                paintX, paintY, this.wideKeyWidth, this.keyHeight);
        // The seven lines trace a closed up-arrow on a grid of sixths of the key. The stem runs
        // from 2/6 to 4/6 across and from 5/6 to 3/6 down, and the head spans 1/6 to 5/6 across
        // and peaks at the middle, 1/6 from the top.
        g.drawLine( paintX + ( this.wideKeyWidth << 1) / 6, paintY + this.keyHeight * 5 / 6, 
                paintX + ( this.wideKeyWidth << 2) / 6, paintY + this.keyHeight * 5 / 6);
        g.drawLine( paintX + ( this.wideKeyWidth << 1) / 6, paintY + this.keyHeight * 5 / 6, 
                paintX + ( this.wideKeyWidth << 1) / 6, paintY + this.keyHeight * 3 / 6);
        g.drawLine( paintX + ( this.wideKeyWidth << 1) / 6, paintY + this.keyHeight * 3 / 6, 
                paintX + this.wideKeyWidth / 6, paintY + this.keyHeight * 3 / 6);
        g.drawLine( paintX + this.wideKeyWidth / 6, paintY + this.keyHeight * 3 / 6, 
                paintX + this.wideKeyWidth * 3 / 6, paintY + this.keyHeight / 6);
        g.drawLine( paintX + this.wideKeyWidth * 3 / 6, paintY + this.keyHeight / 6, 
                paintX + this.wideKeyWidth * 5 / 6, paintY + this.keyHeight * 3 / 6);
        g.drawLine( paintX + this.wideKeyWidth * 5 / 6, paintY + this.keyHeight * 3 / 6, 
                paintX + ( this.wideKeyWidth << 2) / 6, paintY + this.keyHeight * 3 / 6);
        g.drawLine( paintX + ( this.wideKeyWidth << 2) / 6, paintY + this.keyHeight * 3 / 6, 
                paintX + ( this.wideKeyWidth << 2) / 6, paintY + this.keyHeight * 5 / 6);
        // Skips past the wide key and one gap to the first letter.
        paintX += ( this.wideKeyWidth + this.keyGap);
        
        // Draw!  Lots of characters, huh.
        for ( int k = 0; k < 7; ++k) {

            // Draw the key and its character.
            Painter.fillBox( g, Palette.keyColor, paintX, paintY, this.keyWidth, this.keyHeight);
            g.drawChar( layouts[ this.layoutIndex][ charIndex++], paintX + this.keyWidth / 2, paintY + this.labelOffsetY,
                    Graphics.HCENTER | Graphics.TOP);

            // Advance the x-axis.
            paintX += ( this.keyWidth + this.keyGap);
        }

        // Draw the delete key.
        Painter.fillBox( g, Palette.keyColor, paintX, paintY, this.wideKeyWidth, this.keyHeight);
        // The delete icon is a closed nine-segment outline on a grid of eighths. It starts and
        // ends at a point 1/8 across and 9/16 down, so it points left.
        g.drawLine( paintX + this.wideKeyWidth / 8, paintY + this.keyHeight * 9 / 16, 
                paintX + this.wideKeyWidth * 3 / 8, paintY + this.keyHeight * 3 / 8);
        g.drawLine( paintX + this.wideKeyWidth * 3 / 8, paintY + this.keyHeight * 3 / 8, 
                paintX + this.wideKeyWidth * 3 / 8, paintY + ( this.keyHeight << 2) / 8);
        g.drawLine( paintX + this.wideKeyWidth * 3 / 8, paintY + ( this.keyHeight << 2) / 8, 
                paintX + this.wideKeyWidth * 5 / 8, paintY + ( this.keyHeight << 2) / 8);
        g.drawLine( paintX + this.wideKeyWidth * 5 / 8, paintY + ( this.keyHeight << 2) / 8, 
                paintX + this.wideKeyWidth * 5 / 8, paintY + ( this.keyHeight << 1) / 8);
        g.drawLine( paintX + this.wideKeyWidth * 5 / 8, paintY + ( this.keyHeight << 1) / 8, 
                paintX + this.wideKeyWidth * 6 / 8, paintY + ( this.keyHeight << 1) / 8);
        g.drawLine( paintX + this.wideKeyWidth * 6 / 8, paintY + ( this.keyHeight << 1) / 8, 
                paintX + this.wideKeyWidth * 6 / 8, paintY + this.keyHeight * 5 / 8);
        g.drawLine( paintX + this.wideKeyWidth * 6 / 8, paintY + this.keyHeight * 5 / 8, 
                paintX + this.wideKeyWidth * 3 / 8, paintY + this.keyHeight * 5 / 8);
        g.drawLine( paintX + this.wideKeyWidth * 3 / 8, paintY + this.keyHeight * 5 / 8, 
                paintX + this.wideKeyWidth * 3 / 8, paintY + this.keyHeight * 6 / 8);
        g.drawLine( paintX + this.wideKeyWidth * 3 / 8, paintY + this.keyHeight * 6 / 8, 
                paintX + this.wideKeyWidth / 8, paintY + this.keyHeight * 9 / 16);
        // Bottom-row keys keep fixed labels whatever the layout or shift state. Their widths of 2,
        // 3, 1, 1, 1 and 2 keys plus gaps add up to the same ten-key span as the top row.
        paintY += ( this.keyHeight + this.rowGap); paintX = this.posX + 2;

        // Draw the layout switch key.
        Painter.fillBox( g, Palette.keyColor, paintX, paintY, 2 * this.keyWidth + this.keyGap, this.keyHeight);
        // The label is centered on the double key: one key width plus half the gap it covers.
        g.drawString( "123", paintX + this.keyWidth + this.keyGap / 2, paintY + this.labelOffsetY,
                Graphics.HCENTER | Graphics.TOP);
        paintX += 2 * ( this.keyWidth + this.keyGap);
        // The space key is three keys and two gaps wide and has no label.
        Painter.fillBox( g, Palette.keyColor, paintX, paintY, 3 * this.keyWidth + 2 * this.keyGap, this.keyHeight);
        paintX += 3 * ( this.keyWidth + this.keyGap);
        Painter.fillBox( g, Palette.keyColor, paintX, paintY, this.keyWidth, this.keyHeight);
        g.drawChar( '-', paintX + this.keyWidth / 2, paintY + this.labelOffsetY,
                Graphics.HCENTER | Graphics.TOP);
        paintX += ( this.keyWidth + this.keyGap);
        Painter.fillBox( g, Palette.keyColor, paintX, paintY, this.keyWidth, this.keyHeight);
        g.drawChar( '.', paintX + this.keyWidth / 2, paintY + this.labelOffsetY,
                Graphics.HCENTER | Graphics.TOP);
        paintX += ( this.keyWidth + this.keyGap);
        Painter.fillBox( g, Palette.keyColor, paintX, paintY, this.keyWidth, this.keyHeight);
        g.drawChar( '?', paintX + this.keyWidth / 2, paintY + this.labelOffsetY,
                Graphics.HCENTER | Graphics.TOP);
        paintX += ( this.keyWidth + this.keyGap);
        // pointerReleased treats this last blank double key as the one that hides the keyboard.
        Painter.fillBox( g, Palette.keyColor, paintX, paintY, 2 * this.keyWidth + this.keyGap, this.keyHeight);
    }

    // Nothing.
    protected final void pointerPressed( final int x, final int y) {
    }
    
    // Types the tapped key or switches the layout.
    protected final void pointerReleased( final int x, final int y) {
        
        // Out of bounds?
        if ( ( y - this.posY - 2) % ( this.keyHeight + this.rowGap) > this.keyHeight) {
            // A remainder past keyHeight means the tap fell in the rowGap below a row, so nothing
            // is typed.
            return;
        }
        int keyIndex;
        // The row is the slot of height keyHeight + rowGap the tap falls in. Values outside 0 to 3
        // match no case, and the release then does nothing.
        switch ( ( y - this.posY - 2) / ( this.keyHeight + this.rowGap)) {
            case 0:

                // Out of bounds?
                if ( x - this.posX - 2 <= 0 || ( x - this.posX - 2) % ( this.keyWidth + this.keyGap) > this.keyWidth) {
                    // The column is the key slot of width keyWidth + keyGap; a remainder above
                    // keyWidth means the tap fell in the gap between keys.
                    return;
                }
                if ( keyListener != null) {
                    // With shift off, the entry goes through Character.toLowerCase, which leaves
                    // digits and symbols as they are.
                    keyListener.typeKey( this.shifted ? layouts[ this.layoutIndex][
                        ( x - this.posX - 2) / ( this.keyWidth + this.keyGap)] : 
                        Character.toLowerCase( layouts[ this.layoutIndex][
                                ( x - this.posX - 2) / ( this.keyWidth + this.keyGap)]));
                }
                return;
            case 1:

                // Out of bounds?
                if ( x - this.posX - 2 - ( this.keyWidth + this.keyGap) / 2 <= 0 || ( x - this.posX - 2 - 
                        ( this.keyWidth + this.keyGap) / 2) % ( this.keyWidth + this.keyGap) > this.keyWidth) {
                    // Same test as row 0, measured from the half-slot offset this row is drawn
                    // with.
                    return;
                }
                // Only nine keys sit on this row, so slots past index 8 are ignored. Adding 10
                // maps slots 0-8 to layout entries 10-18.
                if ( ( keyIndex = ( x - this.posX - 2 - ( this.keyWidth + this.keyGap) / 2) / ( 
                        this.keyWidth + this.keyGap)) > 8) {
                    return;
                }
                if ( keyListener != null) {
                    keyListener.typeKey( this.shifted ? layouts[ this.layoutIndex][ keyIndex + 10] : 
                        Character.toLowerCase( layouts[ this.layoutIndex][ keyIndex + 10]));
                }
                return;
            case 2:
                // Row 2 uses the same half-slot grid: slot 0 is the wide shift key and slots 1-7
                // are letters 19-25. Taps left of the grid origin still give slot 0 because
                // integer division truncates toward zero, so the whole shift key maps to 0.
                if ( ( keyIndex = ( x - this.posX - 2 - ( this.keyWidth + this.keyGap) / 2) / ( 
                        this.keyWidth + this.keyGap)) > 8) {

                    // Everything past the last letter belongs to the wide delete key.
                    keyIndex = 8;
                }
                // The gap test is skipped for delete because that wide key covers a gap. The shift
                // slot is still tested, but a tap on its left part gives a negative remainder,
                // which always passes.
                if ( keyIndex != 8 && ( x - this.posX - 2 - ( this.keyWidth + this.keyGap) / 2) % ( 
                        this.keyWidth + this.keyGap) > this.keyWidth) {
                    return;
                }
                if ( keyIndex == 0) {
                    // On the letter layout, shift only toggles case. On the symbol layouts it also
                    // flips between layouts 1 and 2, so there it works as a page key.
                    this.shifted = !this.shifted;
                    if ( this.layoutIndex > 0) {
                        if ( this.layoutIndex == 1) {
                            this.layoutIndex = 2;
                        }
                        else {
                            this.layoutIndex = 1;
                        }
                    }
                    // Repaint so the labels and the shift highlight show the new state.
                    this.repaint();
                    return;
                }
                // With no listener set, a typed key is ignored, as on rows 0 and 1.
                if ( keyListener == null) {
                    return;
                }
                // Slot 8 sends -5, the code the listener gets for delete. Any other slot is a
                // letter at offset 18, since slot 1 maps to entry 19.
                if ( keyIndex == 8) {

                    // Backspace.
                    keyListener.typeKey( -5);
                }
                else {
                    keyListener.typeKey( this.shifted ? layouts[ this.layoutIndex][ keyIndex + 18] : 
                        Character.toLowerCase( layouts[ this.layoutIndex][ keyIndex + 18]));
                }
                return;
            case 3:
                
                // Bottom row: layout switch, space, punctuation and hide.
                int startX = this.posX + 2;
                // startX moves to each key's right edge and then past the next gap, so the strict
                // comparisons leave taps on edges and in gaps unhandled. The switch key goes from
                // letters to layout 1, or from either symbol layout back to letters, and always
                // clears shift.
                if ( x > startX && x < ( startX += 2 * this.keyWidth + this.keyGap)) {
                    if ( this.layoutIndex == 0) {
                        this.layoutIndex = 1;
                    }
                    else {
                        this.layoutIndex = 0;
                    }
                    this.shifted = false;
                    this.repaint();
                    return;
                }
                // The space bar spans three key widths and two gaps.
                if ( x > ( startX += this.keyGap) && x < ( startX += 3 * this.keyWidth + 2 * this.keyGap)) {
                    if ( keyListener != null) {
                        keyListener.typeKey( ' ');
                    }
                    return;
                }
                if ( x > ( startX += this.keyGap) && x < ( startX += this.keyWidth)) {
                    if ( keyListener != null) {
                        keyListener.typeKey( '-');
                    }
                    return;
                }                    
                if ( x > ( startX += this.keyGap) && x < ( startX += this.keyWidth)) {
                    if ( keyListener != null) {
                        keyListener.typeKey( '.');
                    }
                    return;
                }                    
                if ( x > ( startX += this.keyGap) && x < ( startX += this.keyWidth)) {
                    if ( keyListener != null) {
                        keyListener.typeKey( '?');
                    }
                    return;
                }                    
                // Instead of typing, the final double key hides the keyboard through the shared
                // Display.
                if ( x > ( startX += this.keyGap) && x < ( startX += 2 * this.keyWidth + this.keyGap)) {

                    // HIDE ZE KEYBOARD!
                    Display.display.setKeyboardVisible( false);
                }
                return;
        }
    }
    
    // Nothing.
    protected final void pointerDragged( final int x, final int y) {
    }

    // Sets the receiver of typed keys.
    public static void setKeyListener( final KeyListener listener) {
        // The field is static, so one listener serves every SoftKeyboard, and a later call
        // replaces the earlier one.
        keyListener = listener;
    }
}
