package app.panel;

/**
 * Receives the adapter position of a tapped history row.
 */
public interface HistoryClickListener {
    void onItemClick(int position);
}
