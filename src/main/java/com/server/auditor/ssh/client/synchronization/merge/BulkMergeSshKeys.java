/*
 * Merges downloaded SSH keys into the local key table, writing rows directly instead of through
 * the base save helper. mergeDefaultTime builds a new model from the label, passphrase, private
 * key and public key. When a row already exists, it also carries over that row's key type,
 * biometric alias and date. It then stamps the sync fields and writes by local id, else by server
 * id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;

/** Applies synced SSH keys to the local table; the key type and biometric alias stay as stored. */
public class BulkMergeSshKeys extends BulkDataMergeService<SshKeyFullData> {

    private final SshKeyDBAdapter sshKeyDBAdapter;

    public BulkMergeSshKeys(Encryptor remoteEncryptor, Encryptor teamEncryptor, SshKeyDBAdapter sshKeyDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.sshKeyDBAdapter = sshKeyDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.sshKeys) {
            sshKeyDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshKeyFullData item) {
        Long localId = item.getLocalId();
        SshKeyDBModel stored = localId != null ? sshKeyDBAdapter.getItemByLocalId(localId)
                : sshKeyDBAdapter.getItemByRemoteId(item.getId());
        // The new model replaces the whole row, so anything not passed to a constructor or setter
        // here is lost. The longer constructor copies the three device-side values, including the
        // stored date.
        SshKeyDBModel key = stored == null
                ? new SshKeyDBModel(item.getLabel(), item.getPassphrase(), item.getPrivateKey(), item.getPublicKey())
                : new SshKeyDBModel(item.getLabel(), item.getPassphrase(), item.getPrivateKey(), item.getPublicKey(),
                stored.getKeyType(), stored.getBiometricAlias(), stored.getDateTime());
        key.setIdOnServer(item.getId());
        key.setStatus(SyncableModel.STATUS_SYNCED);
        key.setUpdatedAtTime(item.getUpdatedAt());
        key.setShared(Boolean.TRUE.equals(item.getShared()));
        key.setContent(item.content);
        // The write uses the same key as the lookup. A record with no local id and no stored row
        // is added by server id.
        if (localId == null) {
            sshKeyDBAdapter.editByRemoteId(item.getId(), key);
        } else {
            // editByLocalId takes an int, so the long local id is narrowed here.
            sshKeyDBAdapter.editByLocalId((int) localId.longValue(), key);
        }
    }

    @Override
    public void mergeFirstTime(SshKeyFullData item) {
        // First-time and regular syncs merge keys the same way.
        mergeDefaultTime(item);
    }
}
