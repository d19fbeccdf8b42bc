/*
 * Feeds a list of host and group entries into a selectable list adapter, choosing a view holder by
 * each item's type code and filling its title, icon and subtitle from that item. Item ids come
 * from hashing a prefixed string, and getPositionForId maps an id back to a position by scanning
 * the list. Host rows show a styled tag line that is hidden when empty. Group rows show a shared
 * or plain group icon and a formatted count of nested hosts. The list is kept by reference, so
 * changes the caller makes to it show up in the next count or bind.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.holders.ItemViewHolder;
import app.hostgroup.ConnectionTagFormatter;
import icons.HostIcons;
import app.sftp.view.SelectableAdapter;
import app.ui.binding.ContainerItemBinding;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.text.MessageFormat;
import java.util.ArrayList;

public final class ContainerListAdapter extends SelectableAdapter<ItemViewHolder<?>> {

    public static final int MAX_DEPTH = 8;

    private final ArrayList<ListItem> containers;

    @Override
    protected Integer getPositionForId(final long id) {
        // Checks positions in order and returns the first whose stable id equals id, or null when
        // none matches. The cost grows with the list size, and if two items share an id the lower
        // position wins.
        int containersSize = this.containers.size();
        for (int i = 0; i< containersSize; i++) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return null;
    }

    public ContainerListAdapter(final ArrayList<ListItem> containerList) {
        this.containers = containerList;
        // With stable ids on, rows are identified by the values from getItemId below, so those
        // values should differ between items.
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<?> holder, int position) {
        final ListItem container = containers.get(position);
        // Holder and item must be of the same kind. A mismatch throws rather than binding the
        // wrong data, for example when a group item reaches a host holder because getType and the
        // view types in onCreateViewHolder disagree.
        if (holder instanceof HostViewHolder && container instanceof HostContainer) {
            ((HostViewHolder) holder).bind((HostContainer) container, isSelected(position));
        } else if (holder instanceof GroupViewHolder && container instanceof GroupContainer) {
            ((GroupViewHolder) holder).bind((GroupContainer) container, isSelected(position));
        } else {
            throw new IllegalArgumentException("Incorrect usage of this adapter class.");
        }
    }

    @Override
    public ItemViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds of row inflate the same layout; only the holder class that fills it differs.
        final ContainerItemBinding binding = ContainerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // viewType is the item's getType() value from getItemViewType. Only 0 for a host and 1 for
        // a group are accepted, and any other value throws.
        switch (viewType) {
            case 0: // host item
                return new HostViewHolder(binding);
            case 1: // group item
                return new GroupViewHolder(binding);
            default:
                throw new IllegalArgumentException("Incorrect usage of this adapter class.");
        }
    }

    @Override
    public long getItemId(int position) {
        final ListItem container = containers.get(position);
        if (container instanceof HostContainer) {
            return hostItemId(((HostContainer) container).getHost());
        } else if (container instanceof GroupContainer) {
            return groupItemId(((GroupContainer) container).getGroup());
        } else {
            // Items of neither kind all get -1, so two such items would share one id.
            return -1L;
        }
    }

    private long groupItemId(final GroupDBModel groupDBModel) {
        // The prefix keeps a group and a host with the same number apart: group 5 hashes "group5"
        // while host 5 hashes "host5". String.hashCode gives an int widened to long, so different
        // strings can still collide.
        return ("group" + groupDBModel.getIdInDatabase()).hashCode();
    }

    private long hostItemId(final Host host) {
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

    public static final class HostViewHolder extends ItemViewHolder<HostContainer> {

        private final ContainerItemBinding binding;
        /**
         * Created once per holder and reused on every bind of that holder.
         */
        private ConnectionTagFormatter hostInfoFormatter;

        public HostViewHolder(ContainerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            hostInfoFormatter = new ConnectionTagFormatter();
        }

        @Override
        public void bind(HostContainer item, boolean isSelected) {
            final Context context = this.itemView.getContext();
            final Host host = item.getHost();
            binding.title.setText(host.getHeaderText());
            binding.icon.setImageDrawable(HostIcons.fromOsModelType(host.getOsModelType()).getDrawable(context));
            // The styled tag text for the host is built with an empty string as the second
            // argument, and that text then decides whether the subtitle is shown.
            SpannableStringBuilder spannableStringBuilder = hostInfoFormatter.buildStyledTags(host, "");
            binding.subtitle.setText(spannableStringBuilder);
            // GONE removes the subtitle's space entirely. The VISIBLE branch is needed because a
            // recycled holder may still be hidden from an earlier bind.
            if (TextUtils.isEmpty(spannableStringBuilder)) {
                binding.subtitle.setVisibility(View.GONE);
            } else {
                binding.subtitle.setVisibility(View.VISIBLE);
            }

        }
    }

    public static final class GroupViewHolder extends ItemViewHolder<GroupContainer> {

        private final ContainerItemBinding binding;

        public GroupViewHolder(ContainerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(GroupContainer item, boolean isSelected) {
            final Context context = this.itemView.getContext();
            final GroupDBModel group = item.getGroup();
            binding.title.setText(group.getTitle());
            // Shared groups get their own icon; every other group gets the plain group icon.
            if (item.getGroup().isShared()) {
                binding.icon.setImageDrawable(HostIcons.SHARED_GROUP.getDrawable(context));
            } else {
                binding.icon.setImageDrawable(HostIcons.GROUP.getDrawable(context));
            }
            // The resource is used as a MessageFormat pattern whose {0} receives the nested host
            // count. MessageFormat applies locale number formatting, so a count of 1234 appears as
            // "1,234" in an English locale.
            final String textFormat = context.getResources().getString(R.string.hosts_plurals);
            String result = MessageFormat.format(textFormat, group.getCountAllNestedHosts());
            binding.subtitle.setText(result);
        }
    }

    /**
     * Only instance of Companion, which has no members; its private constructor blocks any other
     * instance.
     */
    public static final Companion COMPANION = new Companion();

    public final static class Companion {
        private Companion() {
        }

    }
}
