package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * Fields every bulk upload record carries: the server id (absent for a row the server has not
 * seen yet), the local id, the time of the last change and the stored content.
 */
public abstract class SyncableBulk {

    @SerializedName("id")
    public Long id;
    @SerializedName("local_id")
    public long localId;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("content")
    public String content;

    protected SyncableBulk(SyncableModel item) {
        id = item.getIdOnServer() == 0 ? null : item.getIdOnServer();
        localId = item.getIdInDatabase();
        updatedAt = item.getUpdatedAtTime();
        content = item.getContent();
    }
}
