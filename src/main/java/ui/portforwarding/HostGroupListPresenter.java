/*
 * Builds the flat list of section headers, groups and hosts that a host picker view shows, and
 * turns taps on that list into navigation. The items list is the shared state: reload and
 * openGroup each clear and refill it, then pass a copy to the view through showItems. onItemClick
 * reads the same list by position, so positions are only valid for the list most recently shown.
 * At the top level, only parentless groups appear, each tagged with the host count of its whole
 * subtree, and only hosts whose type is remote. Inside a group, only its direct child groups and
 * hosts appear.
 */
package ui.portforwarding;

import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HostContainer;
import app.groups.ListItem;

import app.repositories.HostDBRepository;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import connection.SessionLocation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HostGroupListPresenter {
    private final HostsDBAdapter hostsDBAdapter;
    private final GroupDBAdapter groupDBAdapter;
    private final HostDBRepository hostDBRepository;
    private final HostListView callback;
    /**
     * Backing list for the current screen, rebuilt in full on every reload or openGroup;
     * onItemClick resolves positions against it.
     */
    private final ArrayList<ListItem> items = new ArrayList();

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    public static final int STABILITY = 8;

    public HostGroupListPresenter(@NotNull HostsDBAdapter hostsDBAdapter, @NotNull GroupDBAdapter groupDBAdapter, @NotNull HostDBRepository hostDBRepository, @NotNull HostListView callback) {
        Intrinsics.checkNotNullParameter(hostsDBAdapter, "hostsDBAdapter");
        Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
        Intrinsics.checkNotNullParameter(hostDBRepository, "hostDBRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.hostsDBAdapter = hostsDBAdapter;
        this.groupDBAdapter = groupDBAdapter;
        this.hostDBRepository = hostDBRepository;
        this.callback = callback;
    }

    /**
     * Appends the top-level group section to items; reload calls it after clearing the list, so
     * the groups section always comes before the hosts section.
     */
    private final void addGroupItems() {
        List groupList = groupDBAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(groupList);
        // The header is added only when at least one non-deleted group exists, so an empty table
        // adds nothing at all.
        if (!groupList.isEmpty()) {
            HeaderContainer header = new HeaderContainer("Groups");
            this.items.add(header);
        }

        Iterable groups = (Iterable)groupList;
        Iterator iterator = groups.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            GroupDBModel group = (GroupDBModel)element;
            // only top-level groups, each with the host count of its whole subtree
            if (group.getParentGroupId() == null) {
                // Writes the recursive count into the model before wrapping it, so the
                // GroupContainer carries the subtree total, not just the group's direct hosts.
                group.setCountAllNestedHosts(countNestedHosts(group.getIdInDatabase()));
                Intrinsics.checkNotNull(group);
                GroupContainer groupContainer = new GroupContainer(group);
                this.items.add(groupContainer);
            }
        }

    }

    /**
     * Appends the host section to items, resolving each stored host row to a full Host through the
     * repository.
     */
    private final void addHostItems() {
        List hostList = hostsDBAdapter.getItemListWhichNotDeleted();
        Intrinsics.checkNotNull(hostList);
        if (!hostList.isEmpty()) {
            HeaderContainer header = new HeaderContainer("Hosts");
            this.items.add(header);
        }

        Iterable hosts = (Iterable)hostList;
        Iterator iterator = hosts.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            HostDBModel hostModel = (HostDBModel)element;
            Host host = this.hostDBRepository.getHost(hostModel.getIdInDatabase());
            // Hosts the repository cannot resolve are skipped, and so is any host whose type is
            // not remote.
            if (host != null && host.getHostType() == SessionLocation.remote) {
                HostContainer hostContainer = new HostContainer(host);
                this.items.add(hostContainer);
            }
        }

    }

    /**
     * Returns the host count of a group plus, recursively, the counts of every group nested under
     * it. Example: group A holds 2 hosts and child B holds 3, and B's child C holds 1, so the
     * result is 2 + (3 + (1)) = 6. Recursion depth equals nesting depth.
     */
    private final int countNestedHosts(long groupId) {
        int result = this.hostsDBAdapter.getItemsCountWhichNotDeleted(groupId);
        Iterable nestedGroups = (Iterable)this.groupDBAdapter.getItemsListByGroupId(groupId);
        Intrinsics.checkNotNull(nestedGroups);
        Iterator iterator = nestedGroups.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            GroupDBModel nestedGroup = (GroupDBModel)element;
            result += this.countNestedHosts(nestedGroup.getIdInDatabase());
        }

        return result;
    }

    /**
     * Replaces items with the direct children of the given group and shows them; a null id does
     * nothing and leaves the current list and view untouched.
     */
    public final void openGroup(@Nullable Long groupId) {
        if (groupId != null) {
            Iterable groupList = groupDBAdapter.getItemListWhichNotDeleted();
            Iterable hostList = hostsDBAdapter.getItemListWhichNotDeleted();
            Intrinsics.checkNotNull(groupList);
            ArrayList filteredGroupList = new ArrayList();
            Iterator iterator = groupList.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                GroupDBModel group = (GroupDBModel)element;
                // Matches only groups whose parent is exactly groupId, so grandchildren stay
                // hidden until their own parent is opened.
                if (Intrinsics.areEqual(group.getParentGroupId(), groupId)) {
                    filteredGroupList.add(element);
                }
            }

            Intrinsics.checkNotNull(hostList);
            ArrayList filteredHostList = new ArrayList();
            iterator = hostList.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                HostDBModel hostModel = (HostDBModel)element;
                // Same direct-child rule for hosts; unlike reload, no remote-type filter is
                // applied here.
                if (Intrinsics.areEqual(hostModel.getGroupId(), groupId)) {
                    filteredHostList.add(element);
                }
            }

            // The list is cleared only after both filtered lists are built, so the rows read from
            // the adapters are not affected by the clear.
            this.items.clear();
            if (!filteredGroupList.isEmpty()) {
                HeaderContainer groupsHeader = new HeaderContainer("Groups");
                this.items.add(groupsHeader);
            }

            iterator = filteredGroupList.iterator();

            while(iterator.hasNext()) {
                GroupDBModel group = (GroupDBModel)iterator.next();
                Intrinsics.checkNotNull(group);
                GroupContainer groupContainer = new GroupContainer(group);
                this.items.add(groupContainer);
            }

            if (!filteredHostList.isEmpty()) {
                HeaderContainer hostsHeader = new HeaderContainer("Hosts");
                this.items.add(hostsHeader);
            }

            iterator = filteredHostList.iterator();

            while(iterator.hasNext()) {
                HostDBModel hostModel = (HostDBModel)iterator.next();
                Host host = this.hostDBRepository.getHost(hostModel.getIdInDatabase());
                if (host != null) {
                    HostContainer hostContainer = new HostContainer(host);
                    this.items.add(hostContainer);
                }
            }

            // The view receives a separate list, so later clears of items do not change what it
            // already holds.
            ArrayList<ListItem> itemsCopy = new ArrayList<>();
            itemsCopy.addAll(this.items);
            callback.showItems(itemsCopy, groupId);
        }

    }

    /**
     * Rebuilds the top-level list from scratch; -1L is passed as the group id because no group is
     * open.
     */
    public final void reload() {
        this.items.clear();
        this.addGroupItems();
        this.addHostItems();
        ArrayList<ListItem> itemsCopy = new ArrayList<>();
        itemsCopy.addAll(this.items);
        this.callback.showItems(itemsCopy, -1L);
    }

    /**
     * Dispatches a tap on the row at position in items; header rows match neither branch and are
     * ignored. A position outside the list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public final void onItemClick(int position) {
        ListItem item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        if (item instanceof HostContainer) {
            HostListView view = this.callback;
            Number hostId = ((HostContainer)item).getHost().getHostId();
            Intrinsics.checkNotNullExpressionValue(hostId, "getHostId(...)");
            view.openHost(hostId.longValue());
        } else if (item instanceof GroupContainer) {
            // Opening a group replaces items, so later positions refer to the group's contents.
            this.openGroup(((GroupContainer)item).getGroup().getIdInDatabase());
        }

    }

    /**
     * Receiver for the presenter's output: showItems gets each rebuilt list, and openHost gets the
     * host id of a tapped host row.
     */
    public interface HostListView {
        void showItems(@NotNull List<? extends ListItem> items, long groupId);

        void openHost(long hostId);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
