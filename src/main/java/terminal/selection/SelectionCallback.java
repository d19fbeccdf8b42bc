package terminal.selection;

/**
 * What TerminalSelectionController asks of the view it selects on.
 */
public interface SelectionCallback {
    /** Shows or hides the copy/paste action menu while a handle is dragged. */
    void showActionMenu(boolean show);

    /** Scrolls the terminal by lines (positive: towards newer lines). */
    void scrollLines(int offset, boolean force);

    /** The selection ended. */
    void onCancel();
}
