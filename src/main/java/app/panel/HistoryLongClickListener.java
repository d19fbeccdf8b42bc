package app.panel;

/**
 * Receives the adapter position of a long-pressed history row; true consumes the long press.
 */
public interface HistoryLongClickListener {
    boolean onItemLongClick(int position);
}
