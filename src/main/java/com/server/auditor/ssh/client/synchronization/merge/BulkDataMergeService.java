package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.merge.exceptions.MergeException;

import java.util.List;

/**
 * Merges one type of downloaded records into its local table: each record is decrypted (shared
 * records with the team encryptor, the others with the personal one) and handed to
 * mergeFirstTime or mergeDefaultTime; then the records deleted on the server are removed.
 */
public abstract class BulkDataMergeService<T extends SyncableFullData> {

    private final Encryptor remoteEncryptor;
    private final Encryptor teamEncryptor;

    protected BulkDataMergeService(Encryptor remoteEncryptor, Encryptor teamEncryptor) {
        this.remoteEncryptor = remoteEncryptor;
        this.teamEncryptor = teamEncryptor;
    }

    public abstract void deleteItems(DeleteSet deleteSet);

    public abstract void mergeDefaultTime(T item);

    public abstract void mergeFirstTime(T item);

    @SuppressWarnings("unchecked")
    public void merge(List<T> list, DeleteSet deleteSet, SyncIntentService.MergeType mergeType) {
        if (list != null) {
            for (T item : list) {
                if (item == null) {
                    continue;
                }
                Encryptor encryptor = Boolean.TRUE.equals(item.getShared()) ? teamEncryptor : remoteEncryptor;
                T decrypted;
                try {
                    decrypted = encryptor.decrypt(item, (Class<T>) item.getClass());
                } catch (IllegalAccessException e) {
                    throw new MergeException(e);
                }
                if (mergeType == SyncIntentService.MergeType.FIRST_TIME) {
                    mergeFirstTime(decrypted);
                } else {
                    mergeDefaultTime(decrypted);
                }
            }
        }
        if (deleteSet != null) {
            deleteItems(deleteSet);
        }
    }
}
