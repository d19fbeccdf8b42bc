/*
 * Writes known-host records from sync into the local known-host table, and removes those named in
 * a delete set. Each record becomes a synced model. The model is built from decoded
 * KnownHostContent when the record carries JSON content, otherwise from its plain hostname and
 * public key. The shared flag is then set, and the row is written by remote id or by local id.
 * First-time merges and the list-level merge both end up on the same default path or in the base
 * class.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.knownhost.KnownHostContent;

import java.util.List;

public class BulkMergeKnownHosts extends BulkDataMergeService<KnownHostFullData> {
    private KnownHostsDBAdapter mKnownHostsDBAdapter;
    private Gson jsonConverter;

    public BulkMergeKnownHosts(Encryptor remoteEncryptor, Encryptor teamEncryptor,
                               KnownHostsDBAdapter knownHostsDBAdapter, Gson jsonConverter) {
        super(remoteEncryptor, teamEncryptor);
        this.mKnownHostsDBAdapter = knownHostsDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Ids in the delete set are remote ids.
        for (Long knownHostId : deleteSet.knownHosts) {
            mKnownHostsDBAdapter.removeItemByRemoteId(knownHostId);
        }
    }

    @Override
    public void mergeDefaultTime(KnownHostFullData knownHostApiData) {
        if (knownHostApiData == null) {
            return;
        }
        SyncableModel knownHostDbModel;
        // With content, hostnames and key come from the decoded JSON. The raw JSON is also kept on
        // the model, which is marked as needing a content update.
        if (knownHostApiData.content != null) {
            KnownHostContent content = this.jsonConverter
                    .fromJson(knownHostApiData.content, KnownHostContent.class);

            knownHostDbModel = new KnownHostsDBModel(
                    content.getHostnames(),
                    content.getKey(),
                    "",
                    "",
                    knownHostApiData.getId(),
                    SyncableModel.STATUS_SYNCED,
                    knownHostApiData.getUpdatedAt());
            knownHostDbModel.setContent(knownHostApiData.content);
            knownHostDbModel.setNeedUpdateContent(true);
        } else {
            knownHostDbModel = new KnownHostsDBModel(
                    knownHostApiData.getHostname(),
                    knownHostApiData.getPublicKey(),
                    "",
                    "",
                    knownHostApiData.getId(),
                    SyncableModel.STATUS_SYNCED,
                    knownHostApiData.getUpdatedAt());
        }
        // A null Boolean counts as not shared, so every written row gets an explicit shared value;
        // unboxing the null directly would throw.
        boolean isShared = knownHostApiData.getShared() != null && knownHostApiData.getShared();
        knownHostDbModel.setShared(isShared);

        // No local id means the server record is matched to a stored row by its remote id;
        // otherwise the given local row is edited.
        if (knownHostApiData.getLocalId() == null) {
            mKnownHostsDBAdapter.editByRemoteId(knownHostApiData.getId(), knownHostDbModel);

        } else {
            knownHostDbModel.setIdInDatabase(knownHostApiData.getLocalId());
            // The local id is set on the model, then narrowed from long to int for the adapter
            // call.
            mKnownHostsDBAdapter.editByLocalId((int) knownHostApiData.getLocalId().longValue(), knownHostDbModel);
        }
    }

    @Override
    public void mergeFirstTime(KnownHostFullData knownHostApiData) {
        mergeDefaultTime(knownHostApiData);
    }

    /**
     * Hands the list, delete set and merge type unchanged to BulkDataMergeService.merge.
     */
    @Override
    public void merge(List<KnownHostFullData> list, DeleteSet deleteSet, SyncIntentService.MergeType firstTime) {
        super.merge(list, deleteSet, firstTime);
    }
}
