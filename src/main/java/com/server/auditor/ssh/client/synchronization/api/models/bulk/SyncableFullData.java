package com.server.auditor.ssh.client.synchronization.api.models.bulk;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;

/**
 * Fields every record of a full-data download carries: the server id, the local id the record was
 * uploaded with (absent for records made on another device), the time of the last change, the
 * stored content and whether the record is shared with the team.
 */
public abstract class SyncableFullData {

    @SerializedName("id")
    private Long id;
    @SerializedName("local_id")
    private Long localId;
    @SerializedName("updated_at")
    private String updatedAt;
    @Encrypted
    @SerializedName("content")
    public String content;
    @SerializedName("shared")
    private Boolean shared;

    public Long getId() {
        return id;
    }

    public Long getLocalId() {
        return localId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Boolean getShared() {
        return shared;
    }
}
