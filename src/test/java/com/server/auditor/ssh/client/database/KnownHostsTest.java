package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.models.KnownHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A known host is added, found again by host and key (and marked when a stored host has its
 * address), and deleted: the deleted entry leaves the list but still counts as stored, so the same
 * host and key are not added again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnownHostsTest {

    @Test
    public void addLookUpAndDeleteKnownHost() {
        KnownHostsDBAdapter knownHosts = new KnownHostsDBAdapter(
                RuntimeEnvironment.getApplication().getContentResolver());
        new HostsDBAdapter(RuntimeEnvironment.getApplication().getContentResolver())
                .add(new HostDBModel("web", "example.org"));

        long id = knownHosts.add(new KnownHostsDBModel("[example.org]:22", "ssh-ed25519 AAAA"));
        knownHosts.add(new KnownHostsDBModel("[other.org]:2222", "ssh-rsa BBBB"));

        assertTrue(knownHosts.getAllItems().contains(new KnownHostsDBModel("[example.org]:22", "ssh-ed25519 AAAA")));
        assertFalse(knownHosts.getAllItems().contains(new KnownHostsDBModel("[example.org]:22", "ssh-rsa BBBB")));
        List<KnownHost> shown = knownHosts.getKnownHostsItems();
        assertEquals(2, shown.size());
        assertEquals("[example.org]:22", shown.get(0).getHost());
        assertEquals("ssh-ed25519 AAAA", shown.get(0).getKey());
        assertTrue(shown.get(0).getIsInHosts());
        assertFalse(shown.get(1).getIsInHosts());

        KnownHostsDBModel entry = knownHosts.getItemByLocalId(id);
        entry.setStatus(2);
        knownHosts.editByLocalId((int) id, entry);
        assertEquals(1, knownHosts.getKnownHostsItems().size());
        assertTrue(knownHosts.getAllItems().contains(new KnownHostsDBModel("[example.org]:22", "ssh-ed25519 AAAA")));

        knownHosts.removeItemByLocalId(id);
        assertFalse(knownHosts.getAllItems().contains(new KnownHostsDBModel("[example.org]:22", "ssh-ed25519 AAAA")));
    }

    /** An IPv6 entry, as a connection stores it ("[address]:port"), is marked when a stored host has that address. */
    @Test
    public void ipv6KnownHostIsMarkedInHosts() {
        KnownHostsDBAdapter knownHosts = new KnownHostsDBAdapter(
                RuntimeEnvironment.getApplication().getContentResolver());
        new HostsDBAdapter(RuntimeEnvironment.getApplication().getContentResolver())
                .add(new HostDBModel("v6", "2001:db8::5"));
        knownHosts.add(new KnownHostsDBModel("[2001:db8::5]:22", "ssh-ed25519 AAAA"));
        assertTrue(knownHosts.getKnownHostsItems().get(0).getIsInHosts());
    }
}
