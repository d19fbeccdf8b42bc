package terminal.selection;

/**
 * Told when a selection handle flips to the other side because it reached the view's edge.
 */
interface HandleDragListener {
    void onEndHandleFlipped(boolean flipped);

    void onStartHandleFlipped(boolean flipped);
}
