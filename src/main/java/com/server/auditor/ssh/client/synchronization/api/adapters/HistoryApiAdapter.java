package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.LastConnectionCacheDBAdapter;
import com.server.auditor.ssh.client.database.adapters.LastConnectionDBAdapter;
import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection history as the user sees it (last_connection) plus the downloaded entries not yet
 * moved into it (last_connection_cache). Deletions follow the sync marks of SyncableModel.
 */
public class HistoryApiAdapter {

    private final LastConnectionCacheDBAdapter cacheDbAdapter;
    private final LastConnectionDBAdapter dbAdapter;

    public HistoryApiAdapter(LastConnectionCacheDBAdapter cacheDbAdapter, LastConnectionDBAdapter dbAdapter) {
        this.cacheDbAdapter = cacheDbAdapter;
        this.dbAdapter = dbAdapter;
    }

    /** The local entries, then the downloaded ones. */
    public List<LastConnectionDbModel> getItemListWhichNotDeleted() {
        List<LastConnectionDbModel> items = new ArrayList<>(dbAdapter.getItemListWhichNotDeleted());
        items.addAll(cacheDbAdapter.getItemListWhichNotDeleted());
        return items;
    }

    /**
     * An entry the server never had is removed; any other is marked deleted for the next history
     * sync. A downloaded entry (remoteId set; its local id is one of the cache table) moves from
     * the cache into last_connection with that mark.
     */
    public void deleteItemByLocalId(long id, Long remoteId) {
        if (remoteId != null) {
            LastConnectionDbModel cached = cacheDbAdapter.getItemByRemoteId(remoteId);
            if (cached != null) {
                cached.setStatus(SyncableModel.STATUS_DELETED);
                dbAdapter.add(cached);
                cacheDbAdapter.removeItemByRemoteId(remoteId);
            }
            return;
        }
        LastConnectionDbModel item = dbAdapter.getItemByLocalId(id);
        if (item == null) {
            return;
        }
        if (item.getIdOnServer() == 0) {
            dbAdapter.removeItemByLocalId(id);
        } else {
            item.setStatus(SyncableModel.STATUS_DELETED);
            dbAdapter.editByLocalId(id, item.toContentValues());
        }
    }

    /** Removes the whole local history, downloaded entries included. */
    public void deleteAllItems() {
        dbAdapter.remove(null);
        cacheDbAdapter.remove(null);
    }
}
