/*
 * A RecyclerView adapter that shows headers, hosts, groups and fixed rows from a single list. Each
 * item's getType chooses its view type, onCreateViewHolder builds the holder for that type, and
 * onBindViewHolder fills it from the item at the same position. updateHosts replaces the whole
 * list, and a caller-supplied predicate decides which host and group rows are drawn checked. Host
 * and group holders are built on the same inflated binding layout and share the gesture listener
 * given to the constructor.
 */
package app.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.holders.ClickableRowViewHolder;
import app.holders.GroupViewHolder;
import app.holders.HeaderViewHolder;
import app.holders.HostViewHolder;
import app.holders.ItemViewHolder;
import app.holders.PlainItemViewHolder;

import bindings.HostItemBinding;

import com.server.auditor.ssh.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

public final class HostListAdapter extends RecyclerView.Adapter<ItemViewHolder<?>> {

    /**
     * Items in display order; adapter positions index straight into this list.
     */
    private final ArrayList<ListItem> hosts;

    private BaseGroupListFragment.HostPickerMode viewMode;
    @Nullable
    private View.OnDragListener dragListener;
    private boolean dragEnabled;

    private final PathGestureListener listener;
    private String[] hostTags;
    /**
     * Until setCheckedProvider is called, no row is drawn checked.
     */
    private IntPredicate checkedProvider = position -> false;

    public HostListAdapter(PathGestureListener mOnItemInteractListener) {
        super();
        this.listener = mOnItemInteractListener;
        this.hostTags = new String[]{};
        this.hosts = new ArrayList<>();
        this.viewMode = BaseGroupListFragment.HostPickerMode.Common;
    }

    /**
     * Binds only when the holder kind matches the item kind; a mismatched pair leaves the holder
     * showing its previous content. Hosts and groups are drawn checked when the checked provider
     * says so.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<?> holder, int position) {
        ListItem item = hosts.get(position);
        if (holder instanceof HostViewHolder && item instanceof HostContainer) {
            HostViewHolder hostViewHolder = (HostViewHolder) holder;
            // The predicate receives the adapter position, not the item, so it must match the
            // list's current order.
            hostViewHolder.bind((HostContainer) item, checkedProvider.test(position));
        } else if (holder instanceof GroupViewHolder && item instanceof GroupContainer) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.bind((GroupContainer) item, checkedProvider.test(position));
        } else if (holder instanceof HeaderViewHolder && item instanceof HeaderContainer) {
            ((HeaderViewHolder<HeaderContainer>) holder).bind((HeaderContainer) item, false);
        } else if (holder instanceof PlainItemViewHolder && item instanceof DividerItem) {
            ((PlainItemViewHolder) holder).bind((DividerItem) item, false);
        } else if (holder instanceof ClickableRowViewHolder && item instanceof SpacerItem) {
            ((ClickableRowViewHolder) holder).bind((SpacerItem) item, false);
        }
    }

    @Override
    public ItemViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only the host and group cases use this binding; every other case inflates its own
        // layout.
        HostItemBinding hostBinding = HostItemBinding.inflate(layoutInflater, parent, false);
        // View types come from ListItem.getType(): -1 header, 0 host, 1 group, 6 divider (the local
        // row), 7 spacer (the cloud row), 9 the empty-hosts row. Any other value throws.
        switch (viewType) {
            case -1:
                // The header holder ignores the checked flag and only sets the header text.
                return new HeaderViewHolder<HeaderContainer>(layoutInflater.inflate(R.layout.header, parent, false)) {
                    @Override
                    public void bind(HeaderContainer header, boolean isItemChecked) {
                        getHeaderView().setText(header.getHeader());
                    }
                };
            case 0:
                return new HostViewHolder(hostBinding, listener);
            case 1:
                return new GroupViewHolder(hostBinding, listener);
            case 6:
                return new PlainItemViewHolder(layoutInflater.inflate(R.layout.host_list_local_item, parent, false), listener);
            case 7:
                return new ClickableRowViewHolder(layoutInflater.inflate(R.layout.host_list_cloud_item, parent, false), listener);
            // Reuses the same holder class as the cloud row but with a different layout.
            case 9:
                return new ClickableRowViewHolder(layoutInflater.inflate(R.layout.host_list_new_host_item, parent, false), listener);
            default:
                throw new IllegalArgumentException("Unsupported view type");
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not affect it. An empty list clears the adapter.
     */
    public final void updateHosts(List<? extends ListItem> hostList) {
        this.hosts.clear();
        this.hosts.addAll(hostList);
    }

    /** Tells which positions are drawn checked (the list's current selection). */
    public final void setCheckedProvider(IntPredicate checkedProvider) {
        this.checkedProvider = checkedProvider;
    }

    @Override
    public int getItemCount() {
        return this.hosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value must be one of the cases handled in onCreateViewHolder, or creating
        // the holder throws.
        return this.hosts.get(position).getType();
    }
}
