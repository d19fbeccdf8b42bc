package app.shortcuts;

/**
 * Told when the user removes the row at position.
 */
public interface OnRemoveListener {

    void onRemove(int position);
}
