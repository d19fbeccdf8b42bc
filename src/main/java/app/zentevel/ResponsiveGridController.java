/*
 * Fits a RecyclerView's grid to its width. After attach, each layout change posts a rebuild that
 * picks a column count from the view width and a fixed column width. A new GridLayoutManager is
 * installed only when the width differs from the last one handled, and rows with negative view
 * types span the full row. The optional listener receives each new manager, and detach unregisters
 * the layout listener and clears the remembered width.
 */
package app.zentevel;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

public class ResponsiveGridController {
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private OnGridChangedListener gridChangedListener;
    @Nullable
    private View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Holds the RecyclerView width at the last rebuild, not a column width; 0 means no rebuild has
     * happened yet.
     */
    private int lastColumnWidth = 0;

    private GridLayoutManager gridLayoutManager;

    private void updateGrid(Activity activity, int columnWidth) {
        if (recyclerView == null) {
            return;
        }

        final int recyclerViewWidth = recyclerView.getWidth();
        if (recyclerViewWidth == lastColumnWidth) {
            return;
        }

        // Integer division: e.g. 1080 px wide with 320 px columns gives 3 columns, and the
        // remaining 120 px is left over.
        int spanCount = recyclerViewWidth / columnWidth;
        // at least one column, even when the view is narrower than a column
        if (spanCount < 1) {
            spanCount = 1;
        }
        gridLayoutManager = new GridLayoutManager(activity, spanCount);

        final int finalSpanCount = spanCount;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the adapter's count, or a missing view or adapter, get a span of
                // 0.
                if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= position) {
                    return 0;
                }
                int viewType = recyclerView.getAdapter().getItemViewType(position);
                // Negative view types take the whole row; every other type takes one column.
                return viewType < 0 ? finalSpanCount : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // A full rebind, so that items lay out again with the new span sizes.
        recyclerView.getAdapter().notifyDataSetChanged();
        lastColumnWidth = recyclerViewWidth;

        if (gridChangedListener != null) {
            gridChangedListener.onGridChanged(gridLayoutManager);
        }
    }

    private void refreshGrid(Activity activity, int columnWidth) {
        updateGrid(activity, columnWidth);
    }


    private void onLayoutChange(final Activity activity,
                               final int columnWidth,
                               View v,
                               int left,
                               int top,
                               int right,
                               int bottom,
                               int oldLeft,
                               int oldTop,
                               int oldRight,
                               int oldBottom) {
        if (recyclerView != null) {
            // Posted to run after the current layout pass rather than swapping layout managers
            // inside the layout callback.
            recyclerView.post(() -> refreshGrid(activity, columnWidth));
        }
    }

    public ResponsiveGridController() {
    }

    public void attach(final Activity activity, final RecyclerView recyclerView, final int columnWidth) {
        this.recyclerView = recyclerView;
        // No grid is built here; the first one appears on the next layout change.
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChange(activity,
                columnWidth,
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom);
        this.recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    public void detach() {
        if (layoutChangeListener != null && recyclerView != null) {
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        }

        if (layoutChangeListener != null) {
            layoutChangeListener = null;
        }
        if (recyclerView != null) {
            recyclerView = null;
        }
        // Reset so that a later attach rebuilds the grid even if the width has not changed.
        lastColumnWidth = 0;
    }

    public GridLayoutManager getGridLayoutManager() {
        // Null until the first rebuild; detach does not clear it.
        return gridLayoutManager;
    }

    public void attachWithDefaultWidth(Activity activity, RecyclerView recyclerView) {
        // The column width comes from the host_column_width dimension, in pixels.
        int columnWidth = activity.getResources().getDimensionPixelSize(R.dimen.host_column_width);
        attach(activity, recyclerView, columnWidth);
    }

    public void setGridChangedListener(@Nullable OnGridChangedListener gridChangedListener) {
        this.gridChangedListener = gridChangedListener;
    }

    public interface OnGridChangedListener {
        void onGridChanged(GridLayoutManager gridLayoutManager);
    }
}
