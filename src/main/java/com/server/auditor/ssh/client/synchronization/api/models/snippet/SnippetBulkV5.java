package com.server.auditor.ssh.client.synchronization.api.models.snippet;

import com.google.gson.annotations.SerializedName;

/**
 * SnippetBulk record in the content (V5) schema: the record's fields travel in the encrypted content, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class SnippetBulkV5 extends SnippetBulk {

    @SerializedName("shared")
    public Boolean shared;

    public SnippetBulkV5(String content, Long localId, Long id, String updatedAt, boolean shared, Long snippetPackage) {
        this.content = content;
        this.snippetPackage = snippetPackage;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
