package com.server.auditor.ssh.client.synchronization.api.models.ssh.key.multi;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one MultiKeyDBModel row; references to other rows are their local ids. */
public class MultiKeyBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("username")
    public String username;

    public MultiKeyBulk(MultiKeyDBModel item) {
        super(item);
        username = item.getUsername();
    }
}
