package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * Local changes that the cloud sync sends later: each call writes the row through the table's
 * database adapter with the sync status the next sync acts on (see SyncableModel).
 */
public abstract class ApiAdapterAbstract<T extends SyncableModel> {

    protected final DbAdapterAbstract<T> dbAdapter;

    protected ApiAdapterAbstract(DbAdapterAbstract<T> dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    /** Stores a new row marked to be sent and returns its local id. */
    public Long postItem(T item) {
        item.setStatus(SyncableModel.STATUS_UPDATED);
        long id = dbAdapter.add(item);
        item.setIdInDatabase(id);
        return id;
    }

    /** Saves the changed row marked to be sent; returns the number of rows written. */
    public int putItem(T item) {
        item.setStatus(SyncableModel.STATUS_UPDATED);
        return dbAdapter.editByLocalId(item.getIdInDatabase(), item.toContentValues());
    }

    /**
     * A row the server never had is removed at once; any other is marked deleted so the next
     * sync deletes it on the server.
     */
    public void deleteItem(T item) {
        if (item.getIdOnServer() == 0) {
            dbAdapter.removeItemByLocalId(item.getIdInDatabase());
        } else {
            item.setStatus(SyncableModel.STATUS_DELETED);
            dbAdapter.editByLocalId(item.getIdInDatabase(), item.toContentValues());
        }
    }
}
