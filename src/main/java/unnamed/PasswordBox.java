/*
 * Draws a text field whose contents show as asterisks, and reveals the character at the cursor
 * while revealChar is nonzero. It scrolls the text sideways through the inherited offset so the
 * caret stays inside the field. The label is drawn only when the field has focus, but its height
 * is always reserved. layoutText wraps only the label, through TextWrapper, passing the scale
 * field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * <p>A gussied-up text box for passwords only.</p>
 */
final public class PasswordBox extends TextComponent {

    /**
     * The value is only ever passed to TextWrapper.wrap as its last argument.
     */
    private int scale = 65536;
    
    // Constructors.
    public PasswordBox( final Widget parent, final String label) {
        super( parent, label);
        this.scale = 65536;
    }
    public PasswordBox( final Widget parent) {
        super( parent);
        this.scale = 65536;
    }
    
    // Lay out that text.
    final void layoutText() {
        // A null label is wrapped as an empty string.
        TextWrapper.wrap( this, this.label == null ? "" : this.label, this.innerWidth(), this.scale);
    }
    
    // Write it, masked.
    protected final void paintContent( final Graphics g, final boolean hasFocus) {
        
        // Hidden fields are not drawn.
        if ( !this.visible) {
            return;
        }
        
        // Restrict and draw the box.
        g.clipRect( this.posX + 2, this.posY, this.width - 4, this.height);
        
        // Scoot over.
        int startX = this.posX + 4 + this.insetX, startY = this.posY + 4 + this.insetY;
        
        // Initialize and shift over, if need be.
        int fieldWidth = this.width - 2 * ( 4 + this.insetX), 
                fieldHeight = this.height - 2 * ( 4 + this.insetY);
        // When there is a label, the text starts below it and the field loses one label line of
        // height.
        if ( this.label != null) {
            
            // Paint the label only when asked to.
            if ( hasFocus) {
                g.setColor( Palette.labelColor);
                g.setFont( Painter.labelFont);
                g.drawString( this.label, this.posX + 4, this.posY + 3, Graphics.LEFT | Graphics.TOP);
            }
            
            // Definitely do this, though.
            startY += Painter.labelFont.getHeight();
            // Reserving this space even without focus keeps the text from moving when focus
            // changes.
            fieldHeight -= Painter.labelFont.getHeight();
        
        }
        
        // Draw the field background and set up the text font.
        Painter.fillBox( g, Palette.fieldColor, this.posX + 4, startY - this.insetY, 
                this.width - 8, fieldHeight + 2 * this.insetY);
        g.setFont( Painter.textFont);
        g.setColor( Palette.textColor);
        
        // Build the masked text.
        char[ ] masked = new char[ this.text.length()];
        // Every position before the cursor is an asterisk, so the caret position measured below
        // never depends on the hidden text. When the cursor is at the end, no position is
        // revealed.
        for ( int k = 0; k < masked.length; ++k) {
            
            // Mask every character.
            masked[ k] = '*';
            
            // Show the character at the cursor while a reveal is pending.
            if ( k == cursor && this.revealChar != 0) {
              masked[ k] = this.text.charAt( this.cursor);  
            }

        }
        
        // Slide the string over from the left edge if need be.
        int cursorX;
        // Example: with startX 10, fieldWidth 100, masked text before the cursor 120 wide, offset
        // 0 and a reveal width of 0, cursorX is 130 > 110. So offset becomes -20 and cursorX 110,
        // the field's right edge.
        if ( ( cursorX = startX + Painter.textFont.charsWidth( masked, 0, this.cursor)  + this.offset) + Painter.textFont.charWidth( this.revealChar) > 
                startX + fieldWidth) {
            this.offset -= cursorX - startX - fieldWidth + Painter.textFont.charWidth( this.revealChar);
            cursorX = startX + Painter.textFont.charsWidth( masked, 0, this.cursor)  + this.offset;
        } else if ( cursorX < startX) {
            // If the caret has scrolled left of the field, offset grows until the caret sits on
            // its left edge.
            this.offset += startX - cursorX;
            cursorX = startX + Painter.textFont.charsWidth( masked, 0, this.cursor)  + this.offset;
        }
        
        // Give the string allotted space for output.
        g.clipRect( startX, this.posY, fieldWidth, this.height);

        // Now output that text.
        g.setColor( Palette.textColor);
        // The text is drawn from startX plus offset, clipped to the field width.
        g.drawString( new String( masked), startX + this.offset, startY, Graphics.LEFT | Graphics.TOP);
        
        // And the caret.
        if ( this.caretVisible) {
            g.setColor( Palette.caretColor);
            // The caret is a vertical line at cursorX, one text-font height tall.
            g.drawLine( cursorX, startY, 
                    cursorX, startY + Painter.textFont.getHeight());
        }
    
    }
    
}
