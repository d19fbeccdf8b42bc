package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;

/**
 * IdentityBulk record in the content (V5) schema: the record's fields travel in the encrypted content, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class IdentityBulkV5 extends IdentityBulk {

    @SerializedName("shared")
    public Boolean shared;

    public IdentityBulkV5(String content, Long sshKey, Long localId, Long id, String updatedAt, boolean shared) {
        this.content = content;
        this.sshKey = sshKey;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
