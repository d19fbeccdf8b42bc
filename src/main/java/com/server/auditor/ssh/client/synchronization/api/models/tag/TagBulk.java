package com.server.auditor.ssh.client.synchronization.api.models.tag;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one TagDBModel row; references to other rows are their local ids. */
public class TagBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("label")
    public String label;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected TagBulk() {
    }

    public TagBulk(TagDBModel item) {
        super(item);
        label = item.getTitle();
    }
}
