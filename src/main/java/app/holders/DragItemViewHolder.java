/*
 * Makes a terminal row report taps and take part in drag and drop: taps on the clickable layout
 * send the adapter position to the gesture listener with a no-op callback, and drag events on the
 * whole row go to the given listener.
 */
package app.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.groups.PathGestureListener;
import app.groups.TerminalItem;

import com.server.auditor.ssh.client.R;

public final class DragItemViewHolder extends ItemViewHolder<TerminalItem> {

    public DragItemViewHolder(
            @NonNull View itemView,
            @NonNull final PathGestureListener interactListener,
            @Nullable View.OnDragListener listener) {
        super(itemView);
        final DragItemViewHolder viewHolder = this;
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            if (position >= 0) {
                interactListener.setOnItemSelectListener(position, (isSelected, itemPosition) -> {});
            }
        });
        // A null listener is set as is, so the row has no drag listener.
        itemView.setOnDragListener(listener);
    }

    @Override
    public void bind(TerminalItem terminalItem, boolean isItemChecked) {}
}
