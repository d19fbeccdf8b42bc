/*
 * Holds a bucket header row built from a view binding: bind shows the bucket's header text, and a
 * tap on the clickable layout reports the row's adapter position to the gesture listener with a
 * callback that does nothing.
 */
package app.holders;

import android.text.SpannableStringBuilder;
import android.view.View;

import app.ui.binding.BucketsRecyclerItemBinding;

import app.groups.HostBucketItem;
import app.groups.PathGestureListener;

import com.server.auditor.ssh.client.R;

public final class HeaderItemViewHolder extends ItemViewHolder<HostBucketItem> {
    private final BucketsRecyclerItemBinding binding;

    public HeaderItemViewHolder(BucketsRecyclerItemBinding binding, PathGestureListener interactListener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.getRoot().findViewById(R.id.clickable_layout).setOnClickListener(view -> {
            onItemClick(HeaderItemViewHolder.this, interactListener, view);
        });
    }

    private static final void onItemClick(HeaderItemViewHolder holder, PathGestureListener interactListener, View it) {
        int position = holder.getAdapterPosition();
        // A tap on a row with no adapter position (-1) is dropped.
        if (position >= 0) {
            interactListener.setOnItemSelectListener(position, (checked, id) -> {
                ignoreCallback(checked, id);
            });
        }

    }

    private static final void ignoreCallback(boolean checked, long duration) {
    }

    @Override
    public void bind(HostBucketItem item, boolean checked) {
        // Reading the bucket from the item on each bind makes a recycled holder show the text of
        // the item it now holds.
        SpannableStringBuilder headerSpannableString = new SpannableStringBuilder(item.getBucket().getHeaderText());
        this.binding.headerText.setText(headerSpannableString);
    }
}
