package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;

/** Builds the upload record of one local row for the bulk sync. */
public interface BulkCreator<B, M extends SyncableModel> {

    B create(M item);

    /**
     * A reference to another row: its server id (a number) once the server has it, else a path
     * ending in "/" and its local id (a row sent in the same bulk); null when that row is gone or
     * marked deleted (status 2), so no record points at a row the sync removes.
     */
    static Object liveReference(DbAdapterAbstract<? extends SyncableModel> dbAdapter, Long localId) {
        if (localId == null) {
            return null;
        }
        SyncableModel row = dbAdapter.getItemByLocalId(localId);
        return row == null || row.getStatus() == SyncableModel.STATUS_DELETED ? null
                : row.getIdOnServer() != 0 ? (Object) row.getIdOnServer() : "local/" + localId;
    }
}
