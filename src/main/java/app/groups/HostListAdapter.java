package app.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.holders.GroupViewHolder;
import app.holders.HeaderViewHolder;
import app.holders.HostViewHolder;
import app.holders.ItemViewHolder;

import app.ui.binding.HeaderBinding;
import app.ui.binding.HostBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows headers, hosts and groups from one flat list; the item's own type decides which view
 * holder is used.
 */
public final class HostListAdapter extends RecyclerView.Adapter<ItemViewHolder<?>> {

    private final ArrayList<ListItem> hosts;

    private BaseGroupListFragment.DalvoRioMode viewMode;
    @Nullable
    private View.OnDragListener dragListener;
    private boolean dragEnabled;

    private final PathGestureListener listener;
    private String[] hostTags;

    public HostListAdapter(PathGestureListener mOnItemInteractListener) {
        super();
        this.listener = mOnItemInteractListener;
        this.hostTags = new String[]{};
        this.hosts = new ArrayList<>();
        this.viewMode = BaseGroupListFragment.DalvoRioMode.Common;
    }

    /**
     * Binds only when the holder kind matches the item kind; a mismatched pair leaves the holder
     * showing its previous content. Hosts and groups receive the current tag filter on every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<?> holder, int position) {
        ListItem item = hosts.get(position);
        if (holder instanceof HostViewHolder && item instanceof HostContainer) {
            HostViewHolder hostViewHolder = (HostViewHolder) holder;
            hostViewHolder.setTags(hostTags);
            hostViewHolder.bind(item, false);
        } else if (holder instanceof GroupViewHolder && item instanceof GroupContainer) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.setTags(hostTags);
            groupViewHolder.bind(item, false);
        } else if (holder instanceof HeaderViewHolder && item instanceof HeaderContainer) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind((HeaderContainer) item, false);
        }
    }

    @Override
    public ItemViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        HostBinding hostBinding = HostBinding.inflate(layoutInflater, parent, false);
        HeaderBinding headerBinding = HeaderBinding.inflate(layoutInflater, parent, false);
        // View types come from ListItem.getType(): -1 header, 0 host, 1 group. Any other value
        // throws.
        switch (viewType) {
            case -1:
                return new HeaderViewHolder(headerBinding, dragListener);
            case 0:
                // Only host holders get the view mode and drag flag as they stand when the holder
                // is created.
                return new HostViewHolder(hostBinding, listener, viewMode, dragEnabled, dragListener);
            case 1:
                return new GroupViewHolder(hostBinding, listener, dragListener);
            default:
                throw new IllegalArgumentException("Unsupported view type");
        }
    }

    /**
     * Replaces the contents of the existing list and does not notify the adapter, so callers must
     * trigger the refresh themselves.
     */
    public final void updateHosts(List<? extends ListItem> hostList) {
        this.hosts.clear();
        this.hosts.addAll(hostList);
    }

    @Override
    public int getItemCount() {
        return this.hosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.hosts.get(position).getType();
    }
}
