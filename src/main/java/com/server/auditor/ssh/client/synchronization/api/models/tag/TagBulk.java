package com.server.auditor.ssh.client.synchronization.api.models.tag;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one TagDBModel row; references to other rows are their local ids. */
public class TagBulk extends SyncableBulk {

    @SerializedName("label")
    public String label;

    public TagBulk(TagDBModel item) {
        super(item);
        label = item.getTitle();
    }
}
