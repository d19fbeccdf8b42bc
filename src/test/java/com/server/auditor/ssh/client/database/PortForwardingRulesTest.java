/*
 * Drives a port forwarding rule through the rules adapter, tied to a host saved with the hosts
 * adapter on the same content resolver. After an edit the rule is read back field by field. A host
 * loader is set before the listing, and the ids passed to the listing mark which rules are active.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * A rule for a host created, edited as PortForwardingRulePresenter does (read by local id, change,
 * write back), listed for the rules screen and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PortForwardingRulesTest {

    @Test
    public void ruleForHostCreatedEditedListedAndDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        HostsDBAdapter hosts = new HostsDBAdapter(resolver);
        PFRulesDBAdapter rules = new PFRulesDBAdapter(resolver);
        long hostId = hosts.add(new HostDBModel("web", "example.com"));

        // The arguments are host id, type, an address, local port, remote host, remote port and
        // label, as the getters below read them back.
        long ruleId = rules.add(new RuleDBModel(hostId, "Local Rule", "127.0.0.1", 8080, "localhost", 80, "web ui"));
        RuleDBModel rule = rules.getItemByLocalId(ruleId);
        rule.setType("Remote Rule");
        rule.setLocalPort(9090);
        rule.setLabel("admin");
        rules.editByLocalId((int) ruleId, rule);

        RuleDBModel edited = rules.getItemByLocalId(ruleId);
        assertEquals(hostId, edited.getHostId());
        assertEquals("Remote Rule", edited.getType());
        assertEquals(9090, edited.getLocalPort());
        // The remote host and port were not edited and keep their first values.
        assertEquals("localhost", edited.getHost());
        assertEquals(80, edited.getRemotePort());
        assertEquals("admin", edited.getLabel());

        // The running rule comes first in the list, marked active. The app's loader is
        // HostDBRepository.getHost; here the Host is built from the host row alone.
        rules.setHostLoader(id -> {
            HostDBModel row = hosts.getItemByLocalId(id);
            // The host properties are null, so the built Host carries only the address, the title
            // and the id.
            Host host = new Host(row.getAddress(), row.getTitle(), (SshProperties) null);
            host.setId(id);
            return host;
        });
        // A dynamic rule has no remote host, so that slot is null and its remote port is 0.
        long socksId = rules.add(new RuleDBModel(hostId, "Dynamic Rule", "127.0.0.1", 1080, null, 0, "socks"));
        // The single id passed is the rule counted as running.
        List<PFRuleViewItem> items = rules.getItemsForBaseAdapter(Collections.singletonList((int) socksId));
        assertEquals(2, items.size());
        assertEquals(socksId, items.get(0).getId());
        assertTrue(items.get(0).isActive());
        assertFalse(items.get(1).isActive());
        assertEquals("admin", items.get(1).getLabel());

        rules.removeItemByLocalId(ruleId);
        assertNull(rules.getItemByLocalId(ruleId));
        // Only the dynamic rule is left.
        assertEquals(1, rules.getItemListWhichNotDeleted().size());
    }
}
