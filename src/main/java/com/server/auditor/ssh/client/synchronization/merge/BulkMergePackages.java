/*
 * Stores snippet-package records from sync in the local package table, and removes those named in
 * a delete set by remote id. mergeFirstTime drops a null record and then calls mergeDefaultTime.
 * mergeDefaultTime builds the model from decoded content or from the plain label, takes the shared
 * flag from the record in both cases, and writes the row by remote id or local id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.google.gson.Gson;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage.PackageFullData;
import com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet.PackageContent;

public final class BulkMergePackages extends BulkDataMergeService<PackageFullData> {
    private final SnippetPackageDBAdapter packageDBAdapter;
    private final Gson jsonConverter;

    public BulkMergePackages(Encryptor remoteEncryptor,
                             Encryptor teamEncryptor,
                             SnippetPackageDBAdapter packageDBAdapter,
                             Gson jsonConverter) {
        super(remoteEncryptor, teamEncryptor);
        this.packageDBAdapter = packageDBAdapter;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.packages) packageDBAdapter.removeItemByRemoteId(id);
    }

    @Override
    public void mergeDefaultTime(PackageFullData item) {
        // Precondition: item is non-null. Only mergeFirstTime checks this before delegating.
        SyncableModel packageDBModel;

        if (item.content != null) {
            PackageContent content = jsonConverter.fromJson(item.content,
                    PackageContent.class);
            // Only the label is read from the JSON content; shared, remote id and update time come
            // from the record's own fields. The raw JSON is kept on the model, which is flagged as
            // needing a content update.
            packageDBModel = new SnippetPackageDBModel(content.getLabel(),
                    item.isShared(), item.getId(), item.getUpdatedAt(),
                    SyncableModel.STATUS_SYNCED);
            packageDBModel.setContent(item.content);
            packageDBModel.setNeedUpdateContent(true);
        } else {
            packageDBModel = new SnippetPackageDBModel(item.label,
                    item.isShared(), item.getId(), item.getUpdatedAt(),
                    SyncableModel.STATUS_SYNCED);
        }
        // A null local id means the row is matched by remote id. Otherwise the local id is set on
        // the model and narrowed to int for the edit.
        Long localId = item.getLocalId();
        if (localId == null) {
            packageDBAdapter.editByRemoteId(item.getId(), packageDBModel);
        } else {
            packageDBModel.setIdInDatabase(localId);
            packageDBAdapter.editByLocalId((int) (long) localId, packageDBModel);
        }
    }

    @Override
    public void mergeFirstTime(PackageFullData data) {
        if (data == null) return;
        mergeDefaultTime(data);
    }
}
