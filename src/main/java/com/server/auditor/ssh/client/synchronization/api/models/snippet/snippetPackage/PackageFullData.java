package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** Package record as the server's full-data download sends it. */
public class PackageFullData extends SyncableFullData {

    @Encrypted
    @SerializedName("label")
    public String label;

    /** A missing shared flag counts as not shared. */
    public boolean isShared() {
        return Boolean.TRUE.equals(getShared());
    }
}
