/*
 * Requests further pages for a grid RecyclerView as scrolling nears the end. On each scroll event,
 * the layout manager's item count is compared with previousTotal to tell whether a requested page
 * has arrived. A new request then calls onLoadMore with the size of the cached connection list as
 * the offset.
 */
package history;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.app.ServiceLocator;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 5;

    private int previousTotal = 0;

    /**
     * True while a requested page has not yet grown the item count. It starts true, so the first
     * rise above zero counts as a finished load.
     */
    private volatile boolean loading = true;

    private GridLayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getItemCount();
        int totalItemCount = layoutManager.findLastVisibleItemPosition();

        // A shrinking count, from removals or a reload, resets the baseline. An empty list also
        // turns loading back on, so the next filled list counts as a completed load.
        if (visibleItemCount < previousTotal) {
            previousTotal = visibleItemCount;
            if (visibleItemCount == 0) {
                loading = true;
            }
        }

        if (loading && visibleItemCount > previousTotal) {
            loading = false;
            previousTotal = visibleItemCount;
        }
        // Request the next page once the end of the list is within visibleThreshold items.
        if (!loading && (totalItemCount + visibleThreshold) > visibleItemCount) {
            loading = true;
            onLoadMore(ServiceLocator.getInstance().getLastConnectionCacheDb()
                    .getItemList(null).size());
            previousTotal = layoutManager.getItemCount();
        }
    }

    public abstract boolean onLoadMore(int offset);

    public void pause() {
        loading = false;
    }
}
