/*
 * The program's screen: a Canvas that paints the widgets in a column from the top, with the soft
 * keyboard over the lower half while it is shown.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * <p>Holds the widgets and the keyboard.</p>
 */
final public class Display extends Widget {

    // The one screen.
    static Display display;

    // The widgets in the column, the focused one and the keyboard.
    final Vector widgets = new Vector();
    Widget focus;
    final SoftKeyboard keyboard;

    // What the MIDlet shows; it hands its paints and taps to the Display.
    final Canvas canvas = new Canvas() {
        protected void paint( final Graphics g) {
            Display.this.paintContent( g, true);
        }
        protected void pointerReleased( final int x, final int y) {
            Display.this.pointerReleased( x, y);
        }
    };

    public Display() {
        super( null);
        display = this;
        // The keyboard is made on the Display but kept out of the column, hidden until asked for.
        this.keyboard = new SoftKeyboard();
        this.widgets.removeElement( this.keyboard);
        this.keyboard.visible = false;
        // Every half second the fields end their reveals and the focused one blinks its caret.
        new Timer().schedule( new TimerTask() {
            public void run() {
                for ( int k = 0; k < Display.this.widgets.size(); ++k) {
                    Object widget = Display.this.widgets.elementAt( k);
                    if ( widget instanceof TextComponent) {
                        ( ( TextComponent) widget).tick( widget == Display.this.focus);
                    }
                }
                Display.this.repaint();
            }
        }, 500, 500);
    }

    // Clears the screen, lays the widgets out and paints them, the keyboard last.
    protected final void paintContent( final Graphics g, final boolean hasFocus) {
        int screenWidth = this.canvas.getWidth(), screenHeight = this.canvas.getHeight(), nextY = 0;
        g.setClip( 0, 0, screenWidth, screenHeight);
        Painter.fillBox( g, Palette.background, 0, 0, screenWidth, screenHeight);
        for ( int k = 0; k <= this.widgets.size(); ++k) {
            Widget widget = k == this.widgets.size() ? this.keyboard : ( Widget) this.widgets.elementAt( k);
            // Stack the column's widgets at full width.
            if ( widget != this.keyboard) {
                widget.posX = 0;
                widget.posY = nextY;
                widget.width = screenWidth;
                if ( widget instanceof TextComponent) {
                    ( ( TextComponent) widget).layout( screenWidth);
                }
                nextY += widget.height;
            }
            // Each widget gets the whole screen to clip from, and is held while it paints, as
            // typing and the timer hold a field while they change it.
            if ( widget.visible) {
                g.setClip( 0, 0, screenWidth, screenHeight);
                synchronized ( widget) {
                    widget.paint( g, this);
                }
            }
        }
    }

    // Hands the tap to the topmost visible widget under it, the keyboard first.
    protected final void pointerReleased( final int x, final int y) {
        for ( int k = this.widgets.size(); k >= 0; --k) {
            Widget widget = k == this.widgets.size() ? this.keyboard : ( Widget) this.widgets.elementAt( k);
            if ( widget.visible && x >= widget.posX && x < widget.posX + widget.width
                    && y >= widget.posY && y < widget.posY + widget.height) {
                widget.pointerReleased( x, y);
                return;
            }
        }
    }

    // Shows the keyboard at the bottom, laid out for the screen, or hides it.
    public final void setKeyboardVisible( final boolean visible) {
        if ( visible) {
            this.keyboard.layoutKeys( this.canvas.getWidth(), this.canvas.getHeight());
            this.keyboard.posY = this.canvas.getHeight() - this.keyboard.height;
        }
        this.keyboard.visible = visible;
        this.repaint();
    }
}
