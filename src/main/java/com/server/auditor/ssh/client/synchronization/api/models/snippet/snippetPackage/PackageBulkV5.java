package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage;

import com.google.gson.annotations.SerializedName;

/**
 * PackageBulk record in the content (V5) schema: the record's fields travel in the encrypted content, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class PackageBulkV5 extends PackageBulk {

    @SerializedName("shared")
    public Boolean shared;

    public PackageBulkV5(String content, Long localId, Long id, String updatedAt, boolean shared) {
        this.content = content;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
