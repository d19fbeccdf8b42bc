package app.shortcuts;

/**
 * Moves one item of a list from one position to another while the user drags it.
 */
public interface ItemMover {

    void move(int fromPosition, int toPosition);
}
