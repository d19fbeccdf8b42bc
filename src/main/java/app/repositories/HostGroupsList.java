/*
 * Builds a display list of sections for one level of the group tree: groups first, then hosts,
 * each under a header. loadItems refills the groups and hosts buffers from the database, and
 * getItems turns them into list items. All three lists are fields that are cleared and refilled in
 * place, so each call returns the same list object. A list returned earlier changes whenever
 * loadItems or getItems is called again.
 */
package app.repositories;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.groups.GroupContainer;
import app.groups.HeaderContainer;
import app.groups.HostContainer;
import app.groups.ListItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostGroupsList {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final GroupDBAdapter groupDBAdapter;
    /**
     * Buffer filled by loadItems and read by buildItems. Its contents last only until the next
     * loadItems call.
     */
    private final ArrayList<GroupDBModel> groups = new ArrayList<>();
    private final HostsDBAdapter hostsDBAdapter;
    /**
     * Output list that buildItems clears and refills. getItems hands out this same instance.
     */
    private final ArrayList<ListItem> items = new ArrayList<>();
    private final ArrayList<Host> hosts = new ArrayList<>();

    public HostGroupsList(GroupDBAdapter groupDBAdapter, HostsDBAdapter hostsDBAdapter) {
        Intrinsics.checkNotNullParameter(groupDBAdapter, "groupDBAdapter");
        Intrinsics.checkNotNullParameter(hostsDBAdapter, "hostDBAdapter");
        this.groupDBAdapter = groupDBAdapter;
        this.hostsDBAdapter = hostsDBAdapter;
    }

    /**
     * For example, two groups and three hosts give [Groups header, G1, G2, Hosts header, H1, H2,
     * H3]. With no groups and no hosts the list is empty.
     */
    private final void buildItems() {
        ListItem nextHeader;
        this.items.clear();
        String groupsTitle = TermiusApplication.getAppContext().getResources().getString(R.string.section_header_groups);
        Intrinsics.checkNotNullExpressionValue(groupsTitle, "getString(...)");
        ListItem groupsHeader = new HeaderContainer(groupsTitle);
        ArrayList groupItems = new ArrayList();
        Iterator<GroupDBModel> groupIterator = this.groups.iterator();
        while (groupIterator.hasNext()) {
            GroupDBModel group = groupIterator.next();
            Intrinsics.checkNotNull(group);
            groupItems.add(new GroupContainer(group));
        }
        // The groups header is added only when at least one group exists, so a level with only
        // hosts starts straight with the hosts header.
        if (!groupItems.isEmpty()) {
            this.items.add(groupsHeader);
            this.items.addAll(groupItems);
        }
        String hostsTitle = TermiusApplication.getAppContext().getResources().getString(R.string.section_header_hosts);
        Intrinsics.checkNotNullExpressionValue(hostsTitle, "getString(...)");
        ListItem hostsHeader = new HeaderContainer(hostsTitle);
        Iterator<Host> hostIterator = this.hosts.iterator();
        while (hostIterator.hasNext()) {
            Host host = hostIterator.next();
            // The hosts header goes in only before the first host. After that the variable becomes
            // null and stays null. So a level with no hosts gets no hosts header, and later hosts
            // get none either.
            if (hostsHeader != null) {
                this.items.add(hostsHeader);
                nextHeader = null;
            } else {
                nextHeader = hostsHeader;
            }
            Intrinsics.checkNotNull(host);
            this.items.add(new HostContainer(host));
            hostsHeader = nextHeader;
        }
    }

    /**
     * Rebuilds from the current buffers each time without going to the database. Call loadItems
     * first, or the list shows whatever the last load left.
     */
    public final ArrayList<ListItem> getItems() {
        buildItems();
        return this.items;
    }

    public final ArrayList<ListItem> loadItems(Long groupId) {
        this.groups.clear();
        this.hosts.clear();
        // A null or -1 group id lists the top level.
        if (groupId == null || groupId.longValue() == -1) {
            Iterable itemListWhichNotDeleted = this.groupDBAdapter.getItemListWhichNotDeleted();
            Intrinsics.checkNotNull(itemListWhichNotDeleted);
            Iterator groupIterator = itemListWhichNotDeleted.iterator();
            while (groupIterator.hasNext()) {
                GroupDBModel groupDBModel = (GroupDBModel) groupIterator.next();
                // At the top level only root groups are kept, meaning those with no parent group
                // id.
                if (groupDBModel.getParentGroupId() == null) {
                    this.groups.add(groupDBModel);
                }
            }
            // The top-level host list is taken as the adapter returns it, with no group filter
            // applied here.
            List<Host> itemsForBaseAdapter = this.hostsDBAdapter.getItemsForBaseAdapter();
            this.hosts.addAll(itemsForBaseAdapter);
        } else {
            Iterable itemsListByGroupId = this.groupDBAdapter.getItemsListByGroupId(groupId);
            Intrinsics.checkNotNull(itemsListByGroupId);
            Iterator groupIterator = itemsListByGroupId.iterator();
            while (groupIterator.hasNext()) {
                GroupDBModel groupDBModel = (GroupDBModel) groupIterator.next();
                // Of the rows returned for this group id, only direct children, whose parent id
                // equals groupId, are kept. Deeper levels are left out.
                if (Intrinsics.areEqual((Object) groupDBModel.getParentGroupId(), (Object) groupId)) {
                    this.groups.add(groupDBModel);
                }
            }
            Iterable hostsInGroup = this.hostsDBAdapter.getItemsListByGroupId(groupId);
            ArrayList foundHosts = new ArrayList();
            Intrinsics.checkNotNull(hostsInGroup);
            Iterator hostIterator = hostsInGroup.iterator();
            while (hostIterator.hasNext()) {
                // Each host row is reloaded as a full Host by its database id, one lookup per
                // host. Rows the repository cannot resolve are skipped rather than added as null.
                Host hostById = ServiceLocator.getInstance().getHostDBRepository().getHost(((HostDBModel) hostIterator.next()).getIdInDatabase());
                if (hostById != null) {
                    foundHosts.add(hostById);
                }
            }
            this.hosts.addAll(foundHosts);
        }
        return getItems();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
