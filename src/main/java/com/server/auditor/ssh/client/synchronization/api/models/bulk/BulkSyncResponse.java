package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a bulk sync: the records of each type, the server ids deleted per type and the
 * server time the data is current to.
 */
public class BulkSyncResponse extends BulkModelFullData {

    @SerializedName("delete_sets")
    private DeleteSet deleteSets;
    @SerializedName("last_synced")
    private String lastSynced;

    public DeleteSet getDeleteSets() {
        return deleteSets;
    }

    public String getLastSynced() {
        return lastSynced;
    }
}
