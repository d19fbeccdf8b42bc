package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * What the bulk sync uploads for one table, read from the sync marks: rows with status 1 become
 * records (built by the local creator while the server has no id for the row, by the remote one
 * after), rows with status 2 become the server ids to delete.
 */
public class BulkApiAdapter<B, M extends SyncableModel> {

    protected final DbAdapterAbstract<M> dbAdapter;
    private final BulkCreator<? extends B, M> localCreator;
    private final BulkCreator<? extends B, M> remoteCreator;

    public BulkApiAdapter(DbAdapterAbstract<M> dbAdapter, BulkCreator<? extends B, M> localCreator,
                          BulkCreator<? extends B, M> remoteCreator) {
        this.dbAdapter = dbAdapter;
        this.localCreator = localCreator;
        this.remoteCreator = remoteCreator;
    }

    public List<B> getUpdatedBulks() {
        List<B> bulks = new ArrayList<>();
        for (M item : dbAdapter.getItemList("status=?", new String[]{String.valueOf(SyncableModel.STATUS_UPDATED)})) {
            if (isSendable(item)) {
                bulks.add((item.getIdOnServer() == 0 ? localCreator : remoteCreator).create(item));
            }
        }
        return bulks;
    }

    public List<Long> getDeletedIds() {
        return dbAdapter.getDeletedRemoteId();
    }

    protected boolean isSendable(M item) {
        return true;
    }
}
