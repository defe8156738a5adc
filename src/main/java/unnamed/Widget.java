/*
 * The base of every widget: a box on the Display that paints itself and takes taps.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * <p>Something drawn on the screen.</p>
 */
public abstract class Widget {

    // Where and how big, set at layout time.
    protected int posX, posY, width, height;

    // Hidden widgets are neither drawn nor tapped.
    protected boolean visible = true;

    // A widget made on the Display joins its widgets.
    public Widget( final Widget parent) {
        if ( parent instanceof Display) {
            ( ( Display) parent).widgets.addElement( this);
        }
    }

    // Paints the content, focused when the Display says so.
    protected void paint( final Graphics g, final Display d) {
        this.paintContent( g, d.focus == this);
    }

    // Draws the widget itself.
    protected abstract void paintContent( final Graphics g, final boolean hasFocus);

    // Nothing, unless the widget takes taps.
    protected void pointerReleased( final int x, final int y) {
    }

    // Asks the screen to paint again.
    public final void repaint() {
        Display.display.canvas.repaint();
    }
}
