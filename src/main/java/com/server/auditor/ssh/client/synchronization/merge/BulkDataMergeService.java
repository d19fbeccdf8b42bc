package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;
import com.server.auditor.ssh.client.synchronization.merge.exceptions.MergeException;

import java.util.List;

/**
 * Merges one type of downloaded records into its local table: each record is decrypted (shared
 * records with the team encryptor, the others with the personal one) and handed to
 * mergeFirstTime or mergeDefaultTime; then the records deleted on the server are removed. A shared
 * record is left out while there is no team key: the first sync after the key arrives brings it.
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
                boolean shared = Boolean.TRUE.equals(item.getShared());
                Encryptor encryptor = shared ? teamEncryptor : remoteEncryptor;
                T decrypted;
                try {
                    decrypted = encryptor.decrypt(item, (Class<T>) item.getClass());
                } catch (IllegalAccessException e) {
                    throw new MergeException(e);
                }
                // FullSyncHandler asked for the team key before the merges: EncryptionHelper.requestActualTeamKey noted whether there is one.
                if (shared && AppStorage.getInstance().isTeamDataEncrypted()
                        && !AppStorage.getInstance().getSharedPreferences().getBoolean("key_account_has_team_key", false)) {
                    continue;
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

    /** The row a record is stored in: by the local id it was uploaded with, else by its server id; null when new here. */
    protected static <M extends SyncableModel> M stored(DbAdapterAbstract<M> dbAdapter, SyncableFullData item) {
        return item.getLocalId() != null ? dbAdapter.getItemByLocalId(item.getLocalId())
                : dbAdapter.getItemByRemoteId(item.getId());
    }

    /** The local row id of the record a reference names by server id; null when that record is not stored here. */
    protected static Long localId(DbAdapterAbstract<? extends SyncableModel> dbAdapter, WithRecourseId reference) {
        SyncableModel row = reference != null && reference.getId() != null ? dbAdapter.getItemByRemoteId(reference.getId()) : null;
        return row != null ? row.getIdInDatabase() : null;
    }

    /** Gives model the record's sync fields and stores it over the record's row (added when new here). */
    protected static void save(DbAdapterAbstract<?> dbAdapter, SyncableFullData item, SyncableModel model) {
        model.setIdOnServer(item.getId());
        model.setStatus(SyncableModel.STATUS_SYNCED);
        model.setUpdatedAtTime(item.getUpdatedAt());
        model.setShared(Boolean.TRUE.equals(item.getShared()));
        model.setContent(item.content);
        if (item.getLocalId() == null) {
            dbAdapter.editByRemoteId(item.getId(), model);
        } else {
            dbAdapter.editByLocalId((int) item.getLocalId().longValue(), model);
        }
    }
}
