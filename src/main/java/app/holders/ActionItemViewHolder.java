/*
 * Holds a search-item row that reacts only to taps: a tap on the clickable layout reports the
 * row's adapter position to the gesture listener, and binding changes nothing.
 */
package app.holders;

import android.view.View;

import app.groups.PathGestureListener;
import app.groups.SearchItem;

import com.server.auditor.ssh.client.R;

public final class ActionItemViewHolder extends ItemViewHolder<SearchItem> {
    public ActionItemViewHolder(View itemView, PathGestureListener interactListener) {
        super(itemView);
        itemView.findViewById(R.id.clickable_layout).setOnClickListener(view -> {
            onItemClick(ActionItemViewHolder.this, interactListener, view);
        });
    }

    private static final void onItemClick(ActionItemViewHolder holder, PathGestureListener interactListener, View it) {
        int position = holder.getAdapterPosition();
        // A negative position means the row is not currently placed in the adapter, so the tap is
        // dropped.
        if (position >= 0) {
            interactListener.setOnItemSelectListener(position, (checked, id) -> {
                ignoreCallback(checked, id);
            });
        }

    }

    private static final void ignoreCallback(boolean checked, long duration) {
    }

    @Override
    public void bind(SearchItem item, boolean checked) {
        // Nothing to bind for this item.
    }
}
