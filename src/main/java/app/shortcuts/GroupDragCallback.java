/*
 * Lets the user drag shortcut groups up and down in a RecyclerView, with swipe and long-press drag
 * turned off, so a drag starts only when the host calls ItemTouchHelper.startDrag. While the item
 * is dragged, onMove hands each position pair to the ItemMover, and the dragged row is raised by a
 * dimension-based elevation. When the drag ends, clearView drops the elevation and reports the
 * final adapter position to the GroupReorderer so the new order can be saved.
 */
package app.shortcuts;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

public class GroupDragCallback extends ItemTouchHelper.Callback {
    /**
     * Receives every accepted move during a drag; ShortcutsFragment passes its adapter here.
     */
    private final ItemMover mover;

    /**
     * May be null, in which case a finished drag is not reported and nothing is saved.
     */
    private ShortcutsFragment.GroupReorderer reorderHandler;

    GroupDragCallback(ItemMover mover, ShortcutsFragment.GroupReorderer reorderHandler) {
        this.mover = mover;
        this.reorderHandler = reorderHandler;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only UP and DOWN drag flags are set and the swipe flags are 0, so items can be reordered
        // but never swiped away.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        final int fromPos = source.getAdapterPosition();
        final int toPos = target.getAdapterPosition();

        // A holder that is being laid out or removed has no adapter position; refusing the move
        // keeps the mover from getting -1 as an index.
        if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) {
            return false;
        }
        mover.move(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // ignored
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging starts only through an explicit startDrag call, here from the fragment's
        // DragStartListener.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            View view = viewHolder.itemView;
            ViewCompat.setElevation(view, view.getResources().getDimension(R.dimen.drag_elevation));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Elevation is reset after super so the dropped row no longer looks raised.
        ViewCompat.setElevation(viewHolder.itemView, 0.0f);

        final int pos = viewHolder.getAdapterPosition();

        // The position is read after the drop, so it is the row's final place in the list.
        if (reorderHandler != null && pos != RecyclerView.NO_POSITION) {
            reorderHandler.onDragFinished(pos);
        }
    }
}
