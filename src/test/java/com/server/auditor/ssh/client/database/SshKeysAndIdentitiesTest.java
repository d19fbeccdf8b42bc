/*
 * Robolectric test of the SSH key chain on one ContentResolver: a key with a certificate, two
 * identities of which only one links the key, and an SSH config tied to that identity through a
 * link table. Each step adds rows and reads them back through the adapters' queries, which are
 * joined by local id. Deletion happens in two stages. First, status 2 is written by reading,
 * changing and editing the key and then its certificate, which hides both from the keychain
 * queries. Then removeItemByLocalId removes the key row, so it can no longer be read.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An SSH key with a certificate, an identity using the key, attached to an SSH config, then the
 * key deleted (status 2, as the sync marks it): it leaves the keychain with its certificate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SshKeysAndIdentitiesTest {

    @Test
    public void keyIdentityAttachedToSshConfigThenKeyDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        SshKeyDBAdapter keys = new SshKeyDBAdapter(resolver);
        SshCertificateDBAdapter certificates = new SshCertificateDBAdapter(resolver);
        IdentityDBAdapter identities = new IdentityDBAdapter(resolver);
        SshConfigIdentityDBAdapter configIdentities = new SshConfigIdentityDBAdapter(resolver);

        // The returned local id is reused as the certificate's key id and the first identity's key
        // id, which ties the three rows together.
        long keyId = keys.add(new SshKeyDBModel("work", "secret", "PRIVATE", "ssh-ed25519 AAAA",
                "ED25519", null, "2024-01-02 03:04:05"));
        certificates.add(new SshCertificateDBModel("ssh-ed25519-cert-v01 AAAA", keyId, false));
        assertTrue(keys.isSshKeyExists("work"));
        assertEquals("work", keys.getStorageKeysItemListView().get(0).getLabel());
        assertEquals("secret", keys.getItemByLocalId(keyId).getPassphrase());
        assertEquals(1, certificates.getCertificatesBySshKeyId(keyId).size());

        long identityId = identities.add(new IdentityDBModel("root", "", "work identity", keyId, null, true));
        identities.add(new IdentityDBModel("admin", "pw", "", false));
        assertEquals(Long.valueOf(keyId), identities.getItemByLocalId(identityId).getSshKeyId());
        // Two identities exist, yet the expected count is 1, so the second one, built with the
        // shorter constructor and false, must be left out of this count.
        assertEquals(1, identities.getVisibleItemsCountWhichNotDeleted());

        long sshConfigId = new SshConfigDBAdapter(resolver).add(new SshRemoteConfigDBModel());
        configIdentities.add(new SshConfigIdentityDBModel(sshConfigId, identityId));
        assertEquals(identityId, configIdentities.findItemBySshConfigId(sshConfigId).getIdentityId());
        assertEquals(1, configIdentities.listItemsByIdentityId(identityId).size());

        SshKeyDBModel key = keys.getItemByLocalId(keyId);
        key.setStatus(2);
        // Only the key row is changed here. The certificate has to be marked on its own, because
        // the assertions below expect both the key lookups and the certificate list to come back
        // empty.
        keys.editByLocalId((int) keyId, key);
        SshCertificateDBModel certificate = certificates.getCertificatesBySshKeyId(keyId).get(0);
        certificate.setStatus(2);
        certificates.editByLocalId((int) certificate.getIdInDatabase(), certificate);
        assertFalse(keys.isSshKeyExists("work"));
        assertTrue(keys.getStorageKeysItemListView().isEmpty());
        assertTrue(certificates.getCertificatesBySshKeyId(keyId).isEmpty());

        // Unlike status 2, this removal takes the row away, so the local-id lookup afterwards
        // returns null.
        keys.removeItemByLocalId(keyId);
        assertNull(keys.getItemByLocalId(keyId));
    }
}
