package com.server.auditor.ssh.client.synchronization.api.models.tag;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** Tag record as the server's full-data download sends it. */
public class TagFullData extends SyncableFullData {

    @Encrypted
    @SerializedName("label")
    public String label;

}
