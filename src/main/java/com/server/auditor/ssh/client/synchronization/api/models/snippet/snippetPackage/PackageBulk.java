package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SnippetPackageDBModel row; references to other rows are their local ids. */
public class PackageBulk extends SyncableBulk {

    @SerializedName("label")
    public String label;

    public PackageBulk(SnippetPackageDBModel item) {
        super(item);
        label = item.getLabel();
    }
}
