/*
 * Makes a spacer row report taps: a tap on its clickable layout sends the row's adapter position
 * to the gesture listener with a callback that does nothing.
 */
package app.holders;

import android.view.View;

import androidx.annotation.NonNull;

import app.groups.PathGestureListener;
import app.groups.SpacerItem;

import com.server.auditor.ssh.client.R;

public final class ClickableRowViewHolder extends ItemViewHolder<SpacerItem> {

    public ClickableRowViewHolder(@NonNull View itemView, @NonNull final PathGestureListener interactListener) {
        super(itemView);
        final ClickableRowViewHolder viewHolder = this;
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            // A negative position means the row is not currently bound to an adapter slot, so the
            // tap is dropped.
            if (position >= 0) {
                interactListener.setOnItemSelectListener(position, (isSelected, itemPosition) -> {});
            }
        });
    }

    @Override
    public void bind(SpacerItem spacerItem, boolean isItemChecked) {}
}
