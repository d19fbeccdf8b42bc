/*
 * Builds the rows of a list of groups and hosts from the group and host tables and hands them to a
 * Callback. loadItems and reload clear the shared items list and append sections in a fixed order:
 * Local header and divider, Cloud header and spacer when cloud is enabled, Groups with top-level
 * groups, then Hosts. filterByGroup replaces the list with the direct children of one group. Click
 * and long-press indexes are read against that same list, and hasGroups and hasHosts record what
 * the last full build found.
 */
package app.hosts.containers;

import app.analytics.AvoAnalytics;
import app.analytics.EventTracker;

import app.groups.DividerItem;
import app.groups.EmptyContainer;
import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import app.groups.SpacerItem;

import app.repositories.HostDBRepository;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ContainerListPresenter {
    private final HostsDBAdapter hostsDBAdapter;
    private final GroupDBAdapter groupDBAdapter;
    private final HostDBRepository hostDBRepository;
    private final Callback callback;
    /**
     * Both start true and are set only by addGroupItems and addHostItems, so isHostsEmpty reports
     * false until a build has run.
     */
    private boolean hasGroups;
    private boolean hasHosts;

    /**
     * Each of loadItems, reload and filterByGroup clears this first, while the add methods only
     * append, so calling an add method alone stacks rows onto the last build.
     */
    private final ArrayList<ListItem> items;

    public ContainerListPresenter(HostsDBAdapter hostsDBAdapter, GroupDBAdapter groupDBAdapter, HostDBRepository hostDBRepository, Callback callback) {
        Intrinsics.checkNotNullParameter(hostsDBAdapter, "hostsDBAdapter");
        Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.hostsDBAdapter = hostsDBAdapter;
        this.groupDBAdapter = groupDBAdapter;
        this.hostDBRepository = hostDBRepository;
        this.callback = callback;
        this.hasGroups = true;
        this.hasHosts = true;
        items = new ArrayList<>();
    }

    // Counts the hosts of a group together with those of all its nested groups
    private final int countItemsInGroup(long groupId) {
        // Recurses through every nested level: a group with 2 hosts, whose child group holds 3 and
        // whose grandchild holds 1, counts 2 + 3 + 1 = 6.
        int count = hostsDBAdapter.getItemsCountWhichNotDeleted(groupId);
        List<GroupDBModel> nestedGroups = groupDBAdapter.getItemsListByGroupId(groupId);
        Intrinsics.checkNotNull(nestedGroups);
        for (GroupDBModel nestedGroup : nestedGroups) {
            count += countItemsInGroup(nestedGroup.getIdInDatabase());
        }
        return count;
    }

    public final void addCloudItems() {
        if (AppStorage.getInstance().isCloudEnabled()) {
            HeaderContainer cloudContainer = new HeaderContainer("Cloud");
            SpacerItem spacerItem = new SpacerItem();
            items.add(cloudContainer);
            items.add(spacerItem);
        }
    }

    public final void addGroupItems() {
        List<GroupDBModel> groups = groupDBAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(groups);

        // The header and hasGroups depend on the whole non-deleted list, while the loop below adds
        // rows only for groups with no parent.
        if (!groups.isEmpty()) {
            hasGroups = true;
            HeaderContainer groupsHeader = new HeaderContainer("Groups");
            items.add(groupsHeader);
        } else {
            hasGroups = false;
        }

        for (GroupDBModel group : groups) {
            if (group.getParentGroupId() == null) {
                // Each top-level group gets its nested host total stored on the model before
                // wrapping, at one host count and one child-group query per group in its subtree.
                group.setCountAllNestedHosts(countItemsInGroup(group.getIdInDatabase()));
                Intrinsics.checkNotNull(group);
                GroupContainer groupContainer = new GroupContainer(group);
                items.add(groupContainer);
            }
        }
    }

    public final void addHostsHeader() {
        // Used by loadItems when no hosts were found, so the Hosts section still shows an
        // EmptyContainer row, the kind that handleItemClick reports as a host-creation start.
        HeaderContainer header = new HeaderContainer("Hosts");
        EmptyContainer emptyContainer = new EmptyContainer();
        items.add(header);
        items.add(emptyContainer);
    }

    public final void addHostItems() {
        List<HostDBModel> hosts = hostsDBAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(hosts);

        if (!hosts.isEmpty()) {
            hasHosts = true;
            HeaderContainer hostsHeader = new HeaderContainer("Hosts");
            items.add(hostsHeader);
        } else {
            hasHosts = false;
        }

        // Every non-deleted host is listed whatever its group; a host the repository cannot map to
        // a Host is skipped, so there can be fewer rows than table entries.
        for (HostDBModel host : hosts) {
            Host mappedHost = hostDBRepository.getHost(host.getIdInDatabase());
            if (mappedHost != null) {
                HostContainer hostContainer = new HostContainer(mappedHost);
                items.add(hostContainer);
            }
        }
    }

    public final void addLocalItems() {
        HeaderContainer header = new HeaderContainer("Local");
        DividerItem divider = new DividerItem();
        items.add(header);
        items.add(divider);
    }

    public final void onItemClick(int index) {
        // Indexes past the end are ignored; the callback hears of the click before handleItemClick
        // runs its analytics step.
        if (index < items.size()) {
            Object obj = items.get(index);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            ListItem clickedItem = (ListItem) obj;
            callback.onItemClicked(clickedItem);
            handleItemClick(clickedItem);
        }
    }

    public final void onHostClick(long hostId) {
        Host host = hostDBRepository.getHost(hostId);
        if (host != null) {
            callback.openHost(host);
        }
    }

    public final void filterByGroup(Long groupId) {
        // A null id does nothing and leaves the current list in place.
        if (groupId != null) {
            List groups = groupDBAdapter.getItemListWhichNotDeleted();
            List hosts = hostsDBAdapter.getItemListWhichNotDeleted();

            Intrinsics.checkNotNull(groups);
            ArrayList groupList = new ArrayList();
            for (Object obj : groups) {
                // Only direct children are kept: groups whose parent is this id and hosts whose
                // group is this id, and setCountAllNestedHosts is not called for these groups.
                if (Intrinsics.areEqual(((GroupDBModel) obj).getParentGroupId(), groupId)) {
                    groupList.add(obj);
                }
            }

            Intrinsics.checkNotNull(hosts);
            ArrayList hostList = new ArrayList();
            for (Object obj : hosts) {
                if (Intrinsics.areEqual(((HostDBModel) obj).getGroupId(), groupId)) {
                    hostList.add(obj);
                }
            }

            // Local and Cloud sections are not rebuilt here, and hasGroups and hasHosts keep their
            // earlier values.
            items.clear();
            if (!groupList.isEmpty()) {
                HeaderContainer header = new HeaderContainer("Groups");
                items.add(header);
            }
            for (Object obj : groupList) {
                GroupDBModel group = (GroupDBModel) obj;
                Intrinsics.checkNotNull(group);
                GroupContainer groupContainer = new GroupContainer(group);
                items.add(groupContainer);
            }
            if (!hostList.isEmpty()) {
                HeaderContainer header = new HeaderContainer("Hosts");
                items.add(header);
            }
            for (Object obj : hostList) {
                HostDBModel host = (HostDBModel) obj;
                Host mappedHost = hostDBRepository.getHost(host.getIdInDatabase());
                if (mappedHost != null) {
                    HostContainer hostContainer = new HostContainer(mappedHost);
                    items.add(hostContainer);
                }
            }

            // The callback gets a copy, so later rebuilds of items do not alter the list it holds.
            ArrayList<ListItem> arrayList = new ArrayList<>();
            arrayList.addAll(items);
            callback.updateItems(arrayList, groupId);
        }
    }

    public final void reload() {
        items.clear();
        addLocalItems();
        addCloudItems();
        addGroupItems();
        addHostItems();
        ArrayList<ListItem> arrayList = new ArrayList<>();
        arrayList.addAll(items);
        // Unlike loadItems, reload adds no empty-hosts placeholder and sends a copy with a null
        // group id.
        callback.updateItems(arrayList, null);
    }

    public final void onItemLongClick(int index) {
        if (index < items.size()) {
            ListItem longPressedItem = items.get(index);
            callback.onItemLongPressed(longPressedItem);
        }
    }

    public final void loadItems() {
        items.clear();
        addLocalItems();
        addCloudItems();
        addGroupItems();
        addHostItems();
        if (isHostsEmpty()) {
            addHostsHeader();
        }
        // Passes the live items list rather than a copy, so a later clear here also changes what
        // the receiver holds.
        callback.showItems(items);
    }

    public final void handleItemClick(ListItem clickedItem) {
        Intrinsics.checkNotNullParameter(clickedItem, "clickedItem");
        if (clickedItem instanceof EmptyContainer) {
            AvoAnalytics.getInstance().trackHostCreationStarted(EventTracker.HostCreationOrigin.SFTP_SCREEN);
        }
    }

    public final boolean isHostsEmpty() {
        return !hasHosts;
    }

    public interface Callback {
        void openHost(Host host);
        void onItemLongPressed(ListItem listItem);
        void updateItems(ArrayList<ListItem> arrayList, Long l);
        void showItems(ArrayList<ListItem> arrayList);
        void onItemClicked(ListItem listItem);
    }
}
