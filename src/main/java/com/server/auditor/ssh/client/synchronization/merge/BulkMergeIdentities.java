/*
 * Turns identity records received during sync into local identity rows, and removes the identities
 * named in a delete set. For each record, initDBModel builds an unsaved model from the record's
 * JSON content when it has any, otherwise from its plain fields. It then maps the referenced SSH
 * key's remote id to the local key row id. mergeDefaultTime decides whether a biometric key
 * already stored for that identity is carried onto the model, then writes it by remote id or local
 * id; mergeFirstTime takes the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.identity.IdentityContent;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

public class BulkMergeIdentities extends BulkDataMergeService<IdentityFullData> {

    private SshKeyDBAdapter mSshKeyDBAdapter;
    private IdentityDBAdapter mIdentityDBAdapter;
    private Gson jsonConverter;

    public BulkMergeIdentities(Encryptor remoteEncryptor, Encryptor teamEncryptor,
                               SshKeyDBAdapter SshKeyDBAdapter, IdentityDBAdapter identityDBAdapter,
                               Gson jsonConverter) {
        super(remoteEncryptor, teamEncryptor);
        mSshKeyDBAdapter = SshKeyDBAdapter;
        mIdentityDBAdapter = identityDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    /**
     * Builds a synced-status model from one record. The remote id and update time always come from
     * the record itself. With content, the decoded IdentityContent supplies username, password,
     * label and visibility, and the raw JSON is kept on the model with the need-update flag set.
     */
    private IdentityDBModel initDBModel(IdentityFullData identityFullData) {
        WithRecourseId sshKeyWithRemoteIdData = identityFullData.getSshKeyId();
        IdentityDBModel identityDBModel;

        if (identityFullData.content != null) {
            IdentityContent content =
                    jsonConverter.fromJson(identityFullData.content,
                            IdentityContent.class);

            identityDBModel =  new IdentityDBModel(
                    content.getUsername(),
                    content.getPassword(),
                    content.getLabel(),
                    identityFullData.getId(),
                    SyncableModel.STATUS_SYNCED,
                    identityFullData.getUpdatedAt(),
                    content.isVisible());
            identityDBModel.setContent(identityFullData.content);
            identityDBModel.setNeedUpdateContent(true);
        } else {
            identityDBModel = new IdentityDBModel(
                    identityFullData.getUsername(),
                    identityFullData.getPassword(),
                    identityFullData.getLabel(),
                    identityFullData.getId(),
                    SyncableModel.STATUS_SYNCED,
                    identityFullData.getUpdatedAt(),
                    identityFullData.isVisible());
        }
        // A null shared value leaves the model's default as it is instead of forcing false.
        if (identityFullData.getShared() != null) {
            identityDBModel.setShared(identityFullData.getShared());
        }

        // The record names its key by remote id, so it is looked up locally. If found, the key's
        // local row id is linked and the biometric key is cleared. If not found, the key link is
        // set to null. When the record names no key, neither field is touched.
        if (sshKeyWithRemoteIdData != null) {
            SshKeyDBModel sshKeyDBModel =
                    mSshKeyDBAdapter.getItemByRemoteId(sshKeyWithRemoteIdData.getId());

            if (sshKeyDBModel != null) {
                identityDBModel.setSshKeyId(sshKeyDBModel.getIdInDatabase());
                identityDBModel.setBiometricKeyId(null);
            } else {
                identityDBModel.setSshKeyId(null);
            }
        }

        return identityDBModel;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // The delete set holds remote (server) ids, so rows are removed by remote id, not local
        // row id.
        for (Long identityId : deleteSet.identities) {
            mIdentityDBAdapter.removeItemByRemoteId(identityId);
        }
    }

    @Override
    public void mergeDefaultTime(IdentityFullData identityFullData) {
        if (identityFullData == null) {
            return;
        }

        IdentityDBModel identityDBModel = initDBModel(identityFullData);

        // Without a local id the stored row is found by remote id. Its biometric key is copied
        // onto the model only when no SSH key ended up linked. Example: the stored row has
        // biometric key 7 and the record's key is absent or not found locally, so the model gets
        // 7; if the key was found, the model keeps the null set in initDBModel.
        if (identityFullData.getLocalId() == null) {

            IdentityDBModel remoteIdentity = mIdentityDBAdapter.getItemByRemoteId(identityFullData.getId());
            if (remoteIdentity != null && remoteIdentity.getBiometricKeyId() != null) {
                if (identityDBModel.getSshKeyId() == null) {
                    identityDBModel.setBiometricKeyId(remoteIdentity.getBiometricKeyId());
                }
            }

            mIdentityDBAdapter.editByRemoteId(identityFullData.getId(), identityDBModel);

        } else {
            // The stored row for this local id may be gone. If not, its biometric key is carried
            // over the same way as in the remote-id branch.
            IdentityDBModel localIdentity = mIdentityDBAdapter.getItemByLocalId(identityFullData.getLocalId());
            // Here the stored biometric key is copied even when it is null, provided no SSH key
            // was linked. If no row exists for the local id, nothing is copied.
            if (localIdentity != null && identityDBModel.getSshKeyId() == null) {
                identityDBModel.setBiometricKeyId(localIdentity.getBiometricKeyId());
            }
            // The model carries the local id, and the adapter call narrows the Long to int.
            identityDBModel.setIdInDatabase(identityFullData.getLocalId());
            mIdentityDBAdapter.editByLocalId((int) identityFullData.getLocalId().longValue(), identityDBModel);
        }
    }

    @Override
    public void mergeFirstTime(IdentityFullData identityFullData) {
        // First-time merge has no separate handling and, like the default path, ignores a null
        // record.
        mergeDefaultTime(identityFullData);
    }
}
