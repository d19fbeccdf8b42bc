/*
 * Feeds a RecyclerView from a list of ListItem entries supplied by the caller, turning each row
 * into a HeaderItemViewHolder inflated from the buckets item layout. getItemViewType reads the
 * type from the item itself, and onCreateViewHolder accepts only one such type. Stable ids are
 * switched on in the constructor, so getItemId must give each row an id that stays with its
 * content across updates.
 */
package app.hosts.containers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BucketsRecyclerItemBinding;

import app.groups.DividerItem;
import app.groups.EmptyContainer;
import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HeaderItem;
import app.groups.HostBucketItem;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.PathGestureListener;
import app.groups.SearchItem;
import app.groups.SpacerContainer;
import app.groups.SpacerItem;
import app.groups.TerminalItem;

import app.holders.HeaderItemViewHolder;
import app.holders.ItemViewHolder;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContainerListAdapter extends RecyclerView.Adapter<ItemViewHolder<?>> {
    /**
     * Held as passed to the constructor, because the cast does not copy the list, so later changes
     * by its owner show up here once the adapter is notified.
     */
    private final List<ListItem> containers;
    private final PathGestureListener interactListener;

    // The only view type this adapter can create
    private static final int containerViewType = 8;

    public ContainerListAdapter(List<? extends ListItem> containerList, PathGestureListener itemInteractListener) {
        Intrinsics.checkNotNullParameter(containerList, "containerList");
        Intrinsics.checkNotNullParameter(itemInteractListener, "itemInteractListener");
        containers = (List<ListItem>) containerList;
        interactListener = itemInteractListener;
        // Makes RecyclerView match rows across updates by getItemId instead of by position, which
        // is why every item kind needs an id.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<?> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ListItem item = containers.get(position);

        // Both checks must hold; a holder paired with any other item kind is left unchanged, and
        // false is passed as the second bind argument for every row.
        if (holder instanceof HeaderItemViewHolder && item instanceof HostBucketItem) {
            ((HeaderItemViewHolder) holder).bind((HostBucketItem) item, false);
        }
    }

    @Override
    public ItemViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // An item whose getType() is not 8 reaches here through getItemViewType and makes this
        // throw, so every item placed in the list must report that type.
        if (viewType == containerViewType) {
            BucketsRecyclerItemBinding binding = BucketsRecyclerItemBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new HeaderItemViewHolder(binding, interactListener);
        } else {
            throw new IllegalArgumentException("Unsupported view type");
        }
    }

    // Stable ids: derived from content where there is some, fixed values for the single-instance items
    @Override
    public long getItemId(int position) {
        ListItem item = containers.get(position);
        if (item instanceof HeaderContainer) {
            // Rows with the same header text share an id, since the id is that text's hash.
            return ((HeaderContainer) item).getHeader().hashCode();
        } else if (item instanceof HostContainer) {
            return hostItemId(((HostContainer) item).getHost());
        } else if (item instanceof GroupContainer) {
            return groupItemId(((GroupContainer) item).getGroup());
        } else if (item instanceof TerminalItem) {
            // The remaining kinds get one fixed id each, so two rows of the same kind here would
            // share an id.
            return -1197048623;
        } else if (item instanceof HeaderItem) {
            return -1269225155;
        } else if (item instanceof SearchItem) {
            return -24729511;
        } else if (item instanceof SpacerContainer) {
            return -588233312;
        } else if (item instanceof DividerItem) {
            return -2100243368;
        } else if (item instanceof SpacerItem) {
            return -1835128414;
        } else if (item instanceof HostBucketItem) {
            return -387919065;
        } else if (item instanceof EmptyContainer) {
            return 131480711;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    private long groupItemId(GroupDBModel model) {
        // Prefixing the kind keeps a group and a host with the same number apart: group 5 hashes
        // "group5" and host 5 hashes "host5", and the int hash is widened to long.
        return ("group" + model.getIdInDatabase()).hashCode();
    }

    private long hostItemId(Host host) {
        return ("host" + host.getId()).hashCode();
    }

    @Override
    public int getItemCount() {
        return containers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return containers.get(position).getType();
    }
}
