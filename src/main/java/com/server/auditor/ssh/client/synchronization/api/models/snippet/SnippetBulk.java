package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SnippetDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class SnippetBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("label")
    public String label;
    @Encrypted
    @SerializedName("script")
    public String script;
    @SerializedName("close_after_run")
    public Boolean closeAfterRun;
    @SerializedName("package")
    public Object snippetPackage;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected SnippetBulk() {
    }

    public SnippetBulk(SnippetDBModel item) {
        super(item);
        label = item.getTitle();
        script = item.getExpression();
        closeAfterRun = item.isCloseAfterRun();
        snippetPackage = item.getPackageId();
    }
}
