/*
 * Shows header rows and S3 bucket rows in a RecyclerView, from a mutable item list that callers
 * fill through getItems. getItemViewType reads each item's type. onCreateViewHolder turns type -1
 * into a header holder inflated from the header layout. Any other type becomes a bucket holder
 * built from the item binding with the shared gesture listener. onBindViewHolder binds every item
 * unchecked: headers show the item label and bucket rows show the bucket name.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.groups.PathGestureListener;

import app.ui.binding.BucketsRecyclerItemBinding;

import app.holders.CheckableItemViewHolder;
import app.holders.HeaderViewHolder;
import app.holders.ItemViewHolder;

import com.amazonaws.services.s3.model.Bucket;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

import java.util.ArrayList;
import java.util.List;

public final class AwsBucketsAdapter extends RecyclerView.Adapter<ItemViewHolder < AwsBucketsAdapter.BucketItem >> {
    public static final Companion companion = new Companion();
    public static final int stableFlags;
    private final PathGestureListener listener;
    private final List<BucketItem> items;

    /**
     * Row model wrapping a host bucket; getViewType decides which holder renders it.
     */
    public static final class BucketItem {
        private String label;
        private HostBucketWrapper wrapper;

        public BucketItem(HostBucketWrapper hostBucketWrapper) {
            this.wrapper = hostBucketWrapper;
        }

        public final String getLabel() {
            return this.label;
        }

        public final HostBucketWrapper getWrapper() {
            return this.wrapper;
        }

        // Header rows have no bucket and use view type -1
        public final int getViewType() {
            // Bucket rows use type 1, but onCreateViewHolder only checks for -1, so any other
            // value also gets a bucket holder.
            return this.wrapper != null ? 1 : -1;
        }
    }

    static {
        stableFlags = 8;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The listener is handed to every bucket holder; the item list starts empty.
     */
    public AwsBucketsAdapter(PathGestureListener pathGestureListener) {
        this.listener = pathGestureListener;
        this.items = new ArrayList<>();
    }

    @Override
    public ItemViewHolder < BucketItem > onCreateViewHolder(android.view.ViewGroup viewGroup, int viewType) {
        ItemViewHolder<AwsBucketsAdapter.BucketItem> headerViewHolder2;
        if (viewType == -1) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            BucketHeaderViewHolder headerViewHolder = new BucketHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header, viewGroup, false));
            headerViewHolder2 = headerViewHolder;
        } else {
            BucketViewHolder viewHolder;
            BucketsRecyclerItemBinding inflate = BucketsRecyclerItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            viewHolder = new BucketViewHolder(inflate, this.listener);
            headerViewHolder2 = viewHolder;
        }
        return headerViewHolder2;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder < BucketItem > itemViewHolder, int i) {
        // The checked state is always passed as false, so every row is bound unchecked.
        itemViewHolder.bind(this.items.get(i), false);
    }

    /**
     * Returns the live list, not a copy. After changing it, the caller must notify the adapter for
     * the RecyclerView to redraw.
     */
    public final List<BucketItem> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Delegates to the item, so the order of items in the list fixes where headers appear.
        return this.items.get(i).getViewType();
    }

    public static final class BucketHeaderViewHolder extends HeaderViewHolder<BucketItem> {
        public BucketHeaderViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(BucketItem bucketItem, boolean isItemChecked) {
            TextView headerView = getHeaderView();
            // A null item leaves the header text empty.
            String label = bucketItem != null ? bucketItem.getLabel() : null;
            headerView.setText(label);
        }
    }

    public static final class BucketViewHolder extends CheckableItemViewHolder<BucketItem> {
        private final BucketsRecyclerItemBinding binding;

        public BucketViewHolder(BucketsRecyclerItemBinding bucketsRecyclerItemBinding, PathGestureListener pathGestureListener) {
            // The gesture listener goes to the checkable base holder. The binding is kept to reach
            // the row's text view.
            super(bucketsRecyclerItemBinding.getRoot(), pathGestureListener);
            this.binding = bucketsRecyclerItemBinding;
        }

        @Override
        protected void bindContent(BucketItem bucketItem, boolean checked) {
            // Walks wrapper, then S3 connection, then bucket. A null at any step leaves bucketName
            // null, which TextView shows as empty text.
            Bucket bucket;
            TextView textView = this.binding.headerText;
            String bucketName = null;
            HostBucketWrapper wrapper = bucketItem != null ? bucketItem.getWrapper() : null;
            if (wrapper != null) {
                SftpFragment.S3Connection s3Connection = wrapper.getS3Connection();
                if (s3Connection != null) {
                    bucket = s3Connection.getBucket();
                    if (bucket != null) {
                        bucketName = bucket.getName();
                    }
                }
            }
            textView.setText(bucketName);
        }
    }
}
