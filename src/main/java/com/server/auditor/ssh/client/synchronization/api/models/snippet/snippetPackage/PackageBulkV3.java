package com.server.auditor.ssh.client.synchronization.api.models.snippet.snippetPackage;

import com.google.gson.annotations.SerializedName;

/**
 * PackageBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class PackageBulkV3 extends PackageBulk {

    @SerializedName("shared")
    public Boolean shared;

    public PackageBulkV3(String label, Long localId, Long id, String updatedAt, boolean shared) {
        this.label = label;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
