package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import app.prefs.Encrypted;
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
    @Encrypted
    @SerializedName("content")
    public String content;
    /** Whether the row is shared with the team; the bulk sync sends it as "shared", encrypted with the team key. */
    public transient boolean teamShared;

    /** For records built from values rather than from a local row; the fields are set by the subclass. */
    protected SyncableBulk() {
    }

    /** Sets the sync fields of a record built from downloaded values (a missing local id is 0). */
    protected final void setSyncFields(Long localId, Long id, String updatedAt) {
        this.localId = localId != null ? localId : 0;
        this.id = id;
        this.updatedAt = updatedAt;
    }

    protected SyncableBulk(SyncableModel item) {
        id = item.getIdOnServer() == 0 ? null : item.getIdOnServer();
        localId = item.getIdInDatabase();
        updatedAt = item.getUpdatedAtTime();
        content = item.getContent();
        teamShared = item.isShared();
    }
}
