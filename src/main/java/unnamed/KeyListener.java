/*
 * Receives the keys that the soft keyboard types.
 */
package unnamed;

/**
 * <p>Something that keys are typed into.</p>
 */
public interface KeyListener {

    // Takes a character code, or -5 for delete.
    void typeKey( int key);
}
