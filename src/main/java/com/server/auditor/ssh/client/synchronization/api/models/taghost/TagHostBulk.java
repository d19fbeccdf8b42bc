package com.server.auditor.ssh.client.synchronization.api.models.taghost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one TagHostDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class TagHostBulk extends SyncableBulk {

    @SerializedName("tag")
    public Object tag;
    @SerializedName("host")
    public Object host;

    public TagHostBulk(TagHostDBModel item) {
        super(item);
        tag = item.getTagId();
        host = item.getHostId();
    }
}
