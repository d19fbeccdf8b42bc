package app.trial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * Swipe handling for a list: a row swiped to the left is handed to SwipeListener.onDelete, one
 * swiped to the right to SwipeListener.onEdit. A row the listener does not remove is put back.
 * drawSwipeBackground paints the area the swiped row uncovers (red for delete, blue for edit).
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    private final SwipeListener listener;
    private final Paint paint = new Paint();
    private View swipedView;
    private float swipedDx;

    public SwipeCallback(SwipeListener listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getBindingAdapterPosition();
        RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
        swipedView = null;
        swipedDx = 0;
        if (pos == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int countBefore = adapter.getItemCount();
        if (direction == ItemTouchHelper.LEFT) {
            listener.onDelete(pos);
        } else {
            listener.onEdit(pos);
        }
        // The row is still there (edit, or a delete that was refused): show it again.
        if (adapter.getItemCount() == countBefore) {
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            swipedView = dX != 0 ? viewHolder.itemView : null;
            swipedDx = dX;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (swipedView == viewHolder.itemView) {
            swipedView = null;
            swipedDx = 0;
        }
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * Paints the uncovered strip behind the row being swiped; nothing while no row is swiped.
     */
    public void drawSwipeBackground(Canvas c) {
        View view = swipedView;
        if (view == null || swipedDx == 0) {
            return;
        }
        if (swipedDx < 0) {
            paint.setColor(ContextCompat.getColor(view.getContext(), R.color.palette_red));
            c.drawRect(view.getRight() + swipedDx, view.getTop(), view.getRight(), view.getBottom(), paint);
        } else {
            paint.setColor(ContextCompat.getColor(view.getContext(), R.color.palette_blue));
            c.drawRect(view.getLeft(), view.getTop(), view.getLeft() + swipedDx, view.getBottom(), paint);
        }
    }
}
