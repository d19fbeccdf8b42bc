package buffer;

/**
 * What a TerminalBuffer tells the view that shows it.
 */
public interface BufferCallback {
    /** Title or modes changed. */
    void statusChanged();

    /** Content changed; may be called from any thread. */
    void redraw();

    /** The grid should take another size (columns x rows). */
    void resize(int columns, int rows);
}
