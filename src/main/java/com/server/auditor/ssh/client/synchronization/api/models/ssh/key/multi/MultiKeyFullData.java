/*
 * Gson reads one multi-key record of the full-data download into name and username, while
 * MultiKeyBulk, the upload record, carries only username.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** Multi-key record as the server's full-data download sends it. */
public class MultiKeyFullData extends SyncableFullData {

    @Encrypted
    @SerializedName("name")
    public String name;
    @Encrypted
    @SerializedName("username")
    public String username;
}
