package app.shortcuts;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * Drag-only reordering: moves are passed to the mover, and a finished drop is reported to the
 * reorderer.
 */
public class GroupDragCallback extends ItemTouchHelper.Callback {
    private final ItemMover mover;

    private ShortcutsFragment.GroupReorderer reorderHandler;

    GroupDragCallback(ItemMover mover, ShortcutsFragment.GroupReorderer reorderHandler) {
        this.mover = mover;
        this.reorderHandler = reorderHandler;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only UP and DOWN are combined; the second value is 0.
        return ItemTouchHelper.Callback.t(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        final int fromPos = source.l();
        final int toPos = target.l();

        // Either holder may have no position; no move is made then.
        if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) {
            return false;
        }
        mover.move(fromPos, toPos);
        return true;
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int direction) {
        // ignored
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean r() {
        return false;
    }

    @Override
    public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Elevation is raised only while dragging; it is reset to 0 after the drop.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            View view = viewHolder.a;
            ViewCompat.O0(view, view.getResources().getDimension(R.dimen.drag_elevation));
        }
        super.A(viewHolder, actionState);
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);
        ViewCompat.O0(viewHolder.a, 0.0f);

        final int pos = viewHolder.l();

        // The order is stored only for a holder that still has a position.
        if (reorderHandler != null && pos != RecyclerView.NO_POSITION) {
            reorderHandler.onDragFinished(pos);
        }
    }
}
