/*
 * Runs one host through its life on the host and SSH config adapters of a single content resolver.
 * The config is added first because the host row stores its local id, and lookups then follow that
 * id from host to config. Deletion takes two steps: a status mark that hides both rows from the
 * not-deleted lists, then removal, after which lookups by id give null.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A host saved with its SSH config, edited, then deleted: the config is written first and the
 * host row points at it, as HostManager saves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostsAndConfigsTest {

    @Test
    public void hostWithSshConfigCreatedEditedAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        HostsDBAdapter hosts = new HostsDBAdapter(resolver);
        SshConfigDBAdapter sshConfigs = new SshConfigDBAdapter(resolver);

        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(2222);
        config.setUseMosh(true);
        // Environment variables are stored as one JSON array string of name and value pairs.
        config.setEnvironmentVariables("[{\"name\":\"LANG\",\"value\":\"C\"}]");
        long configId = sshConfigs.add(config);
        HostDBModel host = new HostDBModel("web", "example.com");
        host.setSshConfigId(configId);
        long hostId = hosts.add(host);

        HostDBModel stored = hosts.getItemByLocalId(hostId);
        assertEquals("example.com", stored.getAddress());
        // Only the SSH config link is set, so the telnet and local checks read false.
        assertTrue(stored.hasSshConfig() && !stored.hasTelnetConfig() && !stored.hasLocalConfig());
        SshRemoteConfigDBModel storedConfig = sshConfigs.getItemByLocalId(stored.getSshConfigId());
        // getPort returns an Integer, so the expected value is boxed to match.
        assertEquals(Integer.valueOf(2222), storedConfig.getPort());
        assertTrue(storedConfig.isUseMosh());
        // Agent forwarding was never set, so it reads back as null rather than false.
        assertNull(storedConfig.isUseAgentForwarding());

        // Edit: new alias and port, written back under the same local ids.
        stored.setTitle("web-1");
        // editByLocalId takes an int, so the long id is narrowed.
        hosts.editByLocalId((int) hostId, stored);
        storedConfig.setPort(22);
        sshConfigs.editByLocalId((int) configId, storedConfig);
        assertEquals("web-1", hosts.getItemByLocalId(hostId).getTitle());
        assertEquals(Integer.valueOf(22), sshConfigs.getItemByLocalId(configId).getPort());
        // The edits replace rows in place, so there is still one live host.
        assertEquals(1, hosts.getItemListWhichNotDeleted().size());

        // Delete: the host and its config are marked deleted for the sync, then removed.
        hosts.setStatus("_id=?", new String[]{String.valueOf(hostId)}, 2);
        sshConfigs.setStatus("_id=?", new String[]{String.valueOf(configId)}, 2);
        assertTrue(hosts.getItemListWhichNotDeleted().isEmpty());
        assertTrue(sshConfigs.getItemListWhichNotDeleted().isEmpty());
        hosts.removeItemByLocalId(hostId);
        sshConfigs.removeItemByLocalId(configId);
        assertNull(hosts.getItemByLocalId(hostId));
        assertNull(sshConfigs.getItemByLocalId(configId));
    }
}
