/*
 * Builds the host repository from adapters on one content resolver, together with two hosts whose
 * SSH configs link the same pair of identities, one personal and one shared. The hosts differ only
 * in credentials mode, and reading each back through getHost shows which identity ends up in its
 * SSH properties. The identity, config-identity and shared config-identity adapters are fields, so
 * the helper and the repository use the same instances.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;

import app.repositories.HostDBRepository;
import app.util.FeatureFlags;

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
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The identity an SSH config shares with the team is used only by a host in credentials sharing
 * mode; a host in any other mode keeps the config's personal identity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedCredentialsTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final HostsDBAdapter hosts = new HostsDBAdapter(resolver);
    private final IdentityDBAdapter identities = new IdentityDBAdapter(resolver);
    private final SshConfigIdentityDBAdapter sshConfigIdentities = new SshConfigIdentityDBAdapter(resolver);
    /**
     * Built with a default FeatureFlags, as is the shared telnet adapter handed to the repository.
     */
    private final SharedSshConfigIdentityDBAdapter sharedSshConfigIdentities =
            new SharedSshConfigIdentityDBAdapter(resolver, new FeatureFlags());

    /**
     * Makes a new empty SSH config on each call, links it to both identities, and saves a host on
     * it; credentialsMode may be null.
     */
    private long addHost(String credentialsMode, long personalId, long sharedId) {
        long sshConfigId = new SshConfigDBAdapter(resolver).add(new SshRemoteConfigDBModel());
        // The personal link goes through the plain config-identity adapter.
        sshConfigIdentities.add(new SshConfigIdentityDBModel(sshConfigId, personalId));
        // The shared link goes through the shared adapter, keyed by the same config id.
        sharedSshConfigIdentities.add(new SharedSshConfigIdentityDBModel(sshConfigId, sharedId));
        HostDBModel host = new HostDBModel("web", "example.org");
        host.setSshConfigId(sshConfigId);
        host.setCredentialsMode(credentialsMode);
        return hosts.add(host);
    }

    @Test
    public void onlyCredentialsSharingHostConnectsWithSharedIdentity() {
        // Thirteen adapters go in, but the test seeds only hosts, SSH configs, identities and the
        // two SSH identity links.
        HostDBRepository repository = new HostDBRepository(hosts, new GroupDBAdapter(resolver),
                new LocalConfigDBAdapter(resolver), new SshConfigDBAdapter(resolver), sshConfigIdentities,
                new TelnetConfigDBAdapter(resolver), new TelnetConfigIdentityDBAdapter(resolver), identities,
                new SshKeyDBAdapter(resolver), new ProxyDBAdapter(resolver), new SnippetDBAdapter(resolver),
                sharedSshConfigIdentities, new SharedTelnetConfigIdentityDBAdapter(resolver, new FeatureFlags()));
        // The first argument is what getUsername returns, and that is how the assertions tell the
        // two identities apart.
        long personalId = identities.add(new IdentityDBModel("me", "", "", false));
        long sharedId = identities.add(new IdentityDBModel("team", "", "", false));

        long sharingHost = addHost("credentials_sharing", personalId, sharedId);
        // A null mode is the case of a host outside credentials sharing.
        long privateHost = addHost(null, personalId, sharedId);

        // In credentials_sharing mode the shared link is used over the personal one.
        assertEquals("team", repository.getHost(sharingHost).getSshProperties().getIdentity().getUsername());
        // With the same links and no sharing mode, the personal identity is used.
        assertEquals("me", repository.getHost(privateHost).getSshProperties().getIdentity().getUsername());
    }
}
