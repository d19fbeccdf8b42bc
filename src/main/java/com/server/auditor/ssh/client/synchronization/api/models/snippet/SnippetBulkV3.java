package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import com.google.gson.annotations.SerializedName;

/**
 * SnippetBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class SnippetBulkV3 extends SnippetBulk {

    @SerializedName("shared")
    public Boolean shared;

    public SnippetBulkV3(String label, String script, Boolean closeAfterRun, Long localId, Long id, String updatedAt, boolean shared, Long snippetPackage) {
        this.label = label;
        this.script = script;
        this.closeAfterRun = closeAfterRun;
        this.snippetPackage = snippetPackage;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
