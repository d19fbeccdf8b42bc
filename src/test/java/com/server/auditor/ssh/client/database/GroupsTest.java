/*
 * Works directly on the group and host adapters, which share one content resolver through the
 * fields, so rows written by one adapter are read by the other. The helper saves each group and
 * copies its new local id back onto the model, and later parent links and lookups use that id. The
 * first test moves a host between sibling groups and then out of every group. The second marks a
 * group and some of its children deleted and checks which children are still listed under it.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Nested groups and a host moved from one group to another, read back the way the host list
 * and group screens read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupsTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final GroupDBAdapter groups = new GroupDBAdapter(resolver);
    private final HostsDBAdapter hosts = new HostsDBAdapter(resolver);

    private GroupDBModel saveGroup(String title, GroupDBModel parent) {
        GroupDBModel group = new GroupDBModel(title, parent, null, null);
        // add returns the local id, and storing it on the model lets later children and lookups
        // refer to this row.
        group.setIdInDatabase(groups.add(group));
        return group;
    }

    @Test
    public void hostMovesBetweenGroups() {
        GroupDBModel prod = saveGroup("prod", null);
        GroupDBModel web = saveGroup("web", prod);
        GroupDBModel db = saveGroup("db", prod);
        HostDBModel host = new HostDBModel("node", "10.0.0.5");
        host.setGroupId(web.getIdInDatabase());
        long hostId = hosts.add(host);

        GroupDBModel storedWeb = groups.getItemByLocalId(web.getIdInDatabase());
        assertEquals("prod", storedWeb.getParentGroupDBModel().getTitle());
        assertEquals(2, groups.getItemsListByGroupId(prod.getIdInDatabase()).size());
        // A null group id lists the top-level groups: of prod, web and db, only prod has no
        // parent.
        assertEquals(1, groups.getItemsListByGroupId(null).size());
        // The count for web leaves out deleted hosts, and the new host is the one live host there.
        assertEquals(1, hosts.getItemsCountWhichNotDeleted(web.getIdInDatabase()));

        HostDBModel moved = hosts.getItemByLocalId(hostId);
        moved.setGroupId(db.getIdInDatabase());
        // editByLocalId takes an int, so the long id is narrowed.
        hosts.editByLocalId((int) hostId, moved);
        assertEquals(0, hosts.getItemsCountWhichNotDeleted(web.getIdInDatabase()));
        List<HostDBModel> inDb = hosts.getItemsListByGroupId(db.getIdInDatabase());
        assertEquals(1, inDb.size());
        assertEquals("node", inDb.get(0).getTitle());

        // Out of every group: the host is then one of the hosts without a group.
        moved.setGroupId(null);
        hosts.editByLocalId((int) hostId, moved);
        assertEquals(0, hosts.getItemsCountWhichNotDeleted(db.getIdInDatabase()));
        // The moved host is the only host without a group here, so it is first in that list.
        assertNull(hosts.getItemsListByGroupId(null).get(0).getGroupId());
    }

    /**
     * Marking a group deleted leaves its hosts and subgroups in place: GroupSyncController deletes
     * each one it finds through getItemsListByGroupId, which lists only those not yet deleted.
     */
    @Test
    public void deletedGroupListsOnlyItsLiveHostsAndSubgroups() {
        GroupDBModel team = saveGroup("team", null);
        GroupDBModel sub = saveGroup("sub", team);
        GroupDBModel gone = saveGroup("gone", team);
        HostDBModel first = new HostDBModel("a", "a.example");
        first.setGroupId(team.getIdInDatabase());
        long firstId = hosts.add(first);
        HostDBModel second = new HostDBModel("b", "b.example");
        second.setGroupId(team.getIdInDatabase());
        long secondId = hosts.add(second);
        // Status 2 is the deleted mark that the not-deleted queries check, and b gets it before
        // team does.
        hosts.setStatus("_id=?", new String[]{String.valueOf(secondId)}, 2);
        groups.setStatus("_id=?", new String[]{String.valueOf(gone.getIdInDatabase())}, 2);

        groups.setStatus("_id=?", new String[]{String.valueOf(team.getIdInDatabase())}, 2);
        // team drops out of the not-deleted group list once it is marked.
        assertTrue(groups.getItemListWhichNotDeleted().stream().noneMatch(g -> g.getTitle().equals("team")));
        List<HostDBModel> left = hosts.getItemsListByGroupId(team.getIdInDatabase());
        assertEquals(1, left.size());
        // Of a and b, only a is still live under team.
        assertEquals(firstId, left.get(0).getIdInDatabase());
        List<GroupDBModel> subgroups = groups.getItemsListByGroupId(team.getIdInDatabase());
        assertEquals(1, subgroups.size());
        // gone was marked deleted, so sub is the one subgroup listed.
        assertEquals(sub.getIdInDatabase(), subgroups.get(0).getIdInDatabase());
    }
}
