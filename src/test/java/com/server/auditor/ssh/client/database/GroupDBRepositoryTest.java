/*
 * Builds a group repository over the group and host adapters of one content resolver. It creates a
 * two-level tree and a separate group, then moves a host with the API adapter. The nested count on
 * the top group follows the host through its subgroup, so the repository counts down the tree and
 * not only direct members.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.GroupApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.repositories.GroupDBRepository;
import kotlinx.coroutines.Dispatchers;

/**
 * Groups made through GroupDBRepository and a host moved between them the way HostManager saves
 * it (HostsApiAdapter.putItem): the nested host counts follow the host, subgroups included.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupDBRepositoryTest {

    @Test
    public void nestedHostCountsFollowAMovedHost() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        GroupDBAdapter groups = new GroupDBAdapter(resolver);
        HostsDBAdapter hosts = new HostsDBAdapter(resolver);
        HostsApiAdapter hostsApi = new HostsApiAdapter(hosts);
        // The unconfined dispatcher starts any dispatched work on the test thread, so results are
        // in place when each call returns.
        GroupDBRepository repository = new GroupDBRepository(groups, new GroupApiAdapter(groups), hosts,
                Dispatchers.getUnconfined());

        GroupDBModel prod = repository.createGroup(new GroupDBModel("prod", null, null, null));
        // web takes prod as its parent, so a host in web counts toward prod.
        GroupDBModel web = repository.createGroup(new GroupDBModel("web", prod, null, null));
        GroupDBModel lab = repository.createGroup(new GroupDBModel("lab", null, null, null));
        HostDBModel host = new HostDBModel("node", "10.0.0.5");
        host.setGroupId(web.getIdInDatabase());
        // postItem returns the new local id, which is used below to read the host back.
        long hostId = hostsApi.postItem(host);

        assertEquals(1, repository.countNestedItems(prod.getIdInDatabase()));
        // lab has no host yet, so it counts zero.
        assertEquals(0, repository.countNestedItems(lab.getIdInDatabase()));

        HostDBModel moved = hosts.getItemByLocalId(hostId);
        moved.setGroupId(lab.getIdInDatabase());
        // putItem writes the changed group id over the same local id.
        hostsApi.putItem(moved);

        assertEquals(0, repository.countNestedItems(prod.getIdInDatabase()));
        assertEquals(1, repository.countNestedItems(lab.getIdInDatabase()));
        assertEquals(1, hosts.getItemByLocalId(hostId).getStatus());
    }
}
