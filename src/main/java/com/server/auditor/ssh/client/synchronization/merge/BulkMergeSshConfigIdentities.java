/*
 * Merges downloaded links between SSH configs and identities into the local link table. Both
 * references are resolved to local row ids through localId. A record without an identity instead
 * reuses the identity id of the row it already has, found by local id or server id. The link is
 * saved with the base save helper only when both ids are known.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.SshConfigIdentityFullData;

/** Applies synced identity links of SSH configs by local row ids; a link that comes back without its identity (not synced) keeps its row's; one whose config or identity is not stored here is skipped. */
public class BulkMergeSshConfigIdentities extends BulkDataMergeService<SshConfigIdentityFullData> {

    private final SshConfigIdentityDBAdapter linkDBAdapter;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final IdentityDBAdapter identityDBAdapter;

    public BulkMergeSshConfigIdentities(Encryptor remoteEncryptor, Encryptor teamEncryptor, SshConfigIdentityDBAdapter linkDBAdapter, SshConfigDBAdapter sshConfigDBAdapter, IdentityDBAdapter identityDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.linkDBAdapter = linkDBAdapter;
        this.sshConfigDBAdapter = sshConfigDBAdapter;
        this.identityDBAdapter = identityDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.sshConfigIdentities) {
            linkDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshConfigIdentityFullData item) {
        Long configId = localId(sshConfigDBAdapter, item.sshConfig);
        // The stored row is read only when the identity is absent; when an identity is present
        // this lookup is skipped.
        SshConfigIdentityDBModel link = item.identity == null ? stored(linkDBAdapter, item) : null;
        // Example: a record with no identity whose stored link has identity row 9 keeps 9. If
        // there is no stored row, localId gets a null reference and returns null, so the link is
        // skipped.
        Long identityId = link != null ? Long.valueOf(link.getIdentityId()) : localId(identityDBAdapter, item.identity);
        // A config that is not stored here also skips the link, and any existing row keeps its old
        // ends.
        if (configId != null && identityId != null) {
            save(linkDBAdapter, item, new SshConfigIdentityDBModel(configId, identityId));
        }
    }

    @Override
    public void mergeFirstTime(SshConfigIdentityFullData item) {
        // First-time and regular syncs merge links the same way.
        mergeDefaultTime(item);
    }
}
