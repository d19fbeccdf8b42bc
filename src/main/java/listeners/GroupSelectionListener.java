package listeners;

/**
 * Receives the items that the user picked in a list: several ids at once (with a flag, e.g. move
 * or delete without asking) or a single id.
 */
public interface GroupSelectionListener {
    void onItemsSelected(long[] ids, boolean flag);

    void onItemSelected(long id);
}
