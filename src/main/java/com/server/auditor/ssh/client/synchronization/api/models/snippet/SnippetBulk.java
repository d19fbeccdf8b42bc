package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SnippetDBModel row; references to other rows are their local ids. */
public class SnippetBulk extends SyncableBulk {

    @SerializedName("label")
    public String label;
    @SerializedName("script")
    public String script;
    @SerializedName("close_after_run")
    public Boolean closeAfterRun;
    @SerializedName("package")
    public Long snippetPackage;

    public SnippetBulk(SnippetDBModel item) {
        super(item);
        label = item.getTitle();
        script = item.getExpression();
        closeAfterRun = item.isCloseAfterRun();
        snippetPackage = item.getPackageId();
    }
}
