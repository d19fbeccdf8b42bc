package com.server.auditor.ssh.client.synchronization.api.models.snippethost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SnippetHostDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class SnippetHostBulk extends SyncableBulk {

    @SerializedName("snippet")
    public Object snippet;
    @SerializedName("host")
    public Object host;

    public SnippetHostBulk(SnippetHostDBModel item) {
        super(item);
        snippet = item.getSnippetId();
        host = item.getHostId();
    }
}
