/*
 * Builds one host out of separately stored rows and checks that HostDBRepository puts it back
 * together. Every adapter and the repository share a single content resolver from the Robolectric
 * application, so rows written through the adapters are the same rows the repository reads. The
 * rows are written in dependency order. The key comes first so the identity can point at it. The
 * identity and SSH config come before the link row that ties them together. The group and config
 * come before the host row that refers to both. The test then reads the host, checks each joined
 * field, and checks that an id with no row gives null.
 */
package com.server.auditor.ssh.client.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LocalConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.repositories.HostDBRepository;
import app.util.FeatureFlags;
import connection.ConnectionType;

/**
 * A host stored row by row (key, identity, SSH config, link, group, host) comes back from
 * HostDBRepository as one Host with its group, SSH settings, identity and key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostDBRepositoryTest {

    @Test
    public void storedHostComesBackWithSshConfigAndIdentity() {
        // This one resolver is passed to every adapter below and, through them, to the repository,
        // so writes and reads within the test hit the same provider-backed store.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        HostsDBAdapter hosts = new HostsDBAdapter(resolver);
        GroupDBAdapter groups = new GroupDBAdapter(resolver);
        SshConfigDBAdapter sshConfigs = new SshConfigDBAdapter(resolver);
        SshConfigIdentityDBAdapter sshConfigIdentities = new SshConfigIdentityDBAdapter(resolver);
        IdentityDBAdapter identities = new IdentityDBAdapter(resolver);
        SshKeyDBAdapter sshKeys = new SshKeyDBAdapter(resolver);
        // The constructor takes thirteen adapters. Telnet, proxy, snippet and shared-credential
        // adapters are passed but never filled here, so only the SSH, identity, key and group
        // paths are exercised. Each shared-credential adapter gets its own FeatureFlags instance.
        HostDBRepository repository = new HostDBRepository(hosts, groups, new LocalConfigDBAdapter(resolver),
                sshConfigs, sshConfigIdentities, new TelnetConfigDBAdapter(resolver),
                new TelnetConfigIdentityDBAdapter(resolver), identities, sshKeys, new ProxyDBAdapter(resolver),
                new SnippetDBAdapter(resolver), new SharedSshConfigIdentityDBAdapter(resolver, new FeatureFlags()),
                new SharedTelnetConfigIdentityDBAdapter(resolver, new FeatureFlags()));

        // The returned row id becomes the identity's key reference, so the key has to exist before
        // the identity is built.
        long keyId = sshKeys.add(new SshKeyDBModel("work", null, "PRIVATE", "ssh-ed25519 AAAA"));
        IdentityDBModel identity = new IdentityDBModel("root", "pw", "admin", true);
        identity.setSshKeyId(keyId);
        long identityId = identities.add(identity);
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(2222);
        long configId = sshConfigs.add(config);
        // This link row is the only thing in the test that joins the SSH config to the identity,
        // so the identity, user and key assertions below all depend on it.
        sshConfigIdentities.add(new SshConfigIdentityDBModel(configId, identityId));
        long groupId = groups.add(new GroupDBModel("servers"));
        HostDBModel row = new HostDBModel("web", "example.com");
        row.setSshConfigId(configId);
        row.setGroupId(groupId);
        // The host row itself carries only the config id and the group id. Port, user, identity
        // and key all reach the Host through those ids.
        long hostId = hosts.add(row);

        Host host = repository.getHost(hostId);

        assertEquals(hostId, host.getId());
        assertEquals("web", host.getAlias());
        assertEquals("example.com", host.getHost());
        assertEquals("servers", host.getGroup().getTitle());
        assertEquals(ConnectionType.ssh, host.getType());
        assertEquals(Integer.valueOf(2222), host.getSshProperties().getPort());
        assertEquals(identityId, host.getSshProperties().getIdentity().getId());
        assertEquals("root", host.getSshProperties().getUser());
        assertEquals("work", host.getSshProperties().getSshKey().getLabel());
        assertEquals("ssh://root@example.com:2222", host.getUri().toString());
        assertNull(host.getTelnetProperties());
        // Only one host is added, so hostId + 1 names no row, and getHost must return null for it
        // rather than a Host.
        assertNull(repository.getHost(hostId + 1));
    }
}
