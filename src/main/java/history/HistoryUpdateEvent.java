/*
 * Tells whether more history pages remain; the no-argument constructor means none remain.
 */
package history;

public class HistoryUpdateEvent {
    private boolean hasNext;

    public HistoryUpdateEvent(boolean value) {
        hasNext = value;
    }

    public HistoryUpdateEvent() {
        hasNext = false;
    }

    public boolean getHasNext() {
        return hasNext;
    }
}
