/*
 * Stores multi-key records from sync in the local multi-key table, and removes those named in a
 * delete set by remote id. Both merge entry points drop a null record and then share mergeAnyTime.
 * mergeAnyTime builds the model from decoded content or from the plain name and username fields,
 * marks it shared, and writes it by remote id or local id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi.MultiKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.key.MultiKeyContent;

public final class BulkMergeMultiKeys extends BulkDataMergeService<MultiKeyFullData> {

    private final MultiKeyDBAdapter multiKeyDBAdapter;
    private final Gson jsonConverter;

    public BulkMergeMultiKeys(Encryptor remoteEncryptor,
                              Encryptor teamEncryptor,
                              MultiKeyDBAdapter multiKeyDBAdapter,
                              Gson jsonConverter) {
        super(remoteEncryptor, teamEncryptor);
        this.multiKeyDBAdapter = multiKeyDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    /**
     * Expects a non-null record; both callers check for null before calling. Remote id, update
     * time and synced status come from the record either way.
     */
    private void mergeAnyTime(MultiKeyFullData multiKeyFullData) {
        SyncableModel multiKeyDBModel;
        // With content, name and username come from MultiKeyContent. The raw JSON is kept on the
        // model, which is flagged as needing a content update.
        if (multiKeyFullData.content != null) {
            MultiKeyContent content =
                    this.jsonConverter.fromJson(multiKeyFullData.content,
                            MultiKeyContent.class);
            multiKeyDBModel = new MultiKeyDBModel(
                    content.getName(),
                    content.getUsername(),
                    multiKeyFullData.getId(),
                    multiKeyFullData.getUpdatedAt(),
                    SyncableModel.STATUS_SYNCED);
            multiKeyDBModel.setContent(multiKeyFullData.content);
            multiKeyDBModel.setNeedUpdateContent(true);
        } else {
            multiKeyDBModel = new MultiKeyDBModel(
                    multiKeyFullData.name,
                    multiKeyFullData.username,
                    multiKeyFullData.getId(),
                    multiKeyFullData.getUpdatedAt(),
                    SyncableModel.STATUS_SYNCED);
        }
        // Every merged multi-key is marked shared whatever the record says, unlike the other merge
        // classes here, which read the record's shared value.
        multiKeyDBModel.setShared(true);
        Long localId = multiKeyFullData.getLocalId();
        if (localId == null) {
            multiKeyDBAdapter.editByRemoteId(multiKeyFullData.getId(), multiKeyDBModel);
        } else {
            multiKeyDBModel.setIdInDatabase(localId);
            // The Long is unboxed and then narrowed to int for the adapter. Example: local id 5L
            // is passed as 5.
            multiKeyDBAdapter.editByLocalId((int) ((long) localId), multiKeyDBModel);
        }
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Removal goes by remote id, one adapter call per listed id.
        for (Long id : deleteSet.multiKeys) {
            multiKeyDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(MultiKeyFullData multiKeyFullData) {
        if (multiKeyFullData == null) return;
        mergeAnyTime(multiKeyFullData);
    }

    @Override
    public void mergeFirstTime(MultiKeyFullData multiKeyFullData) {
        if (multiKeyFullData == null) return;
        mergeAnyTime(multiKeyFullData);
    }
}
