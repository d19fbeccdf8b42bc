package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SnippetPackageDBModel row; references to other rows are their local ids. */
public class PackageBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("label")
    public String label;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected PackageBulk() {
    }

    public PackageBulk(SnippetPackageDBModel item) {
        super(item);
        label = item.getLabel();
    }
}
