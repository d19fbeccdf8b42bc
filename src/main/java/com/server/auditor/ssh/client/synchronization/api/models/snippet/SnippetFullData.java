/*
 * Gson fills the fields from the snippet's JSON keys. Label and script are public and carry the
 * Encrypted mark, while the close flag and the package link are private behind getters.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** Snippet record as the server's full-data download sends it. */
public class SnippetFullData extends SyncableFullData {

    @Encrypted
    @SerializedName("label")
    public String label;
    @Encrypted
    @SerializedName("script")
    public String script;
    /**
     * This is a boxed Boolean, so a missing close_after_run key reads back as null, not false.
     */
    @SerializedName("close_after_run")
    private Boolean autoClose;
    @SerializedName("package")
    private WithRecourseId packageId;

    public Boolean getAutoClose() {
        return autoClose;
    }

    public WithRecourseId getPackageId() {
        return packageId;
    }
}
