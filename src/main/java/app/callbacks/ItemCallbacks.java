package app.callbacks;

/**
 * Callbacks of item pickers.
 */
public final class ItemCallbacks {

    private ItemCallbacks() {
    }

    /**
     * Receives the item the user picked.
     */
    public interface ItemCallback<T> {
        void onItemSelected(T item);
    }
}
