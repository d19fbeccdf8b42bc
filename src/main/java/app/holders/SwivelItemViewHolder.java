/*
 * Shared behaviour for checkable rows. It finds an optional swivel check view and the required
 * clickable layout. Taps on the check, taps on the row and long presses on the row each send the
 * adapter position to the gesture listener. The callback that the listener receives sets the check
 * state. Subclasses draw the row in bindContent, and bind then sets the check from isItemChecked.
 */
package app.holders;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.PathGestureListener;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.SwivelCheckView;

public abstract class SwivelItemViewHolder<T> extends ItemViewHolder<T> {

    /**
     * Null when the layout has no swivel_check view. Every use checks for null first.
     */
    private SwivelCheckView swivelCheck;

    public SwivelItemViewHolder(@NonNull View itemView, @NonNull final PathGestureListener onItemInteractListener) {
        super(itemView);
        swivelCheck = itemView.findViewById(R.id.swivel_check);
        final SwivelItemViewHolder<T> viewHolder = this;
        if (swivelCheck != null) {
            // A tap on the check calls onItemLongPress, not the plain select that row taps use.
            swivelCheck.setOnClickListener(view -> {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemInteractListener.onItemLongPress(position, (isSelected, itemPosition) -> {
                    if (swivelCheck != null) {
                        swivelCheck.setChecked(isSelected);
                    }
                });
            });
        }
        // Unlike swivel_check, clickable_layout is not null-checked, so every subclass layout must
        // contain it.
        final View clickableLayout = itemView.findViewById(R.id.clickable_layout);
        // One Point per holder, written by the touch listener and read later by the long-click
        // listener.
        final Point lastTouchPoint = new Point(0, 0);
        // Remember where the touch went down so the long-press handler can report it.
        clickableLayout.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Coordinates are truncated to ints. For example, a touch down at (12.7, 40.2) is
                // stored as (12, 40), relative to the clickable layout.
                lastTouchPoint.set((int) motionEvent.getX(), (int) motionEvent.getY());
            }
            // Returning false leaves the event unconsumed, so click and long-click detection still
            // run.
            return false;
        });
        clickableLayout.setOnClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            // This test and the NO_POSITION checks elsewhere both reject the -1 that an unbound
            // holder reports.
            if (position >= 0) {
                onItemInteractListener.setOnItemSelectListener(position, (isSelected, itemPosition) -> {
                    if (swivelCheck != null) {
                        swivelCheck.setChecked(isSelected);
                    }
                });
            }
        });
        clickableLayout.setOnLongClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The long press counts as handled only when onItemTouchAt returns true. For an
                // unbound holder it returns false, so the event is not consumed.
                return onItemInteractListener.onItemTouchAt(position, lastTouchPoint, (isSelected, itemPosition) -> {
                    if (swivelCheck != null) {
                        swivelCheck.setChecked(isSelected);
                    }
                });
            }
            return false;
        });
    }

    protected abstract void bindContent(T item, boolean isItemChecked);

    @Override
    public void bind(T item, boolean isItemChecked) {
        // Content is drawn first, then the check is set. This way a recycled row shows this item's
        // checked state, not the state left by an earlier toggle.
        bindContent(item, isItemChecked);
        if (swivelCheck != null) {
            swivelCheck.setChecked(isItemChecked, false);
        }
    }
}
