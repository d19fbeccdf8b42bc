package app.trial;

/**
 * Told which row a swipe picked: a swipe to the left deletes, a swipe to the right edits.
 */
public interface SwipeListener {
    void onDelete(int pos);

    void onEdit(int pos);
}
