package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;

/**
 * IdentityBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class IdentityBulkV3 extends IdentityBulk {

    @SerializedName("shared")
    public Boolean shared;

    public IdentityBulkV3(String username, String label, String password, Boolean isVisible, Long sshKey, Long localId, Long id, String updatedAt, boolean shared) {
        this.username = username;
        this.label = label;
        this.password = password;
        this.isVisible = isVisible;
        this.sshKey = sshKey;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
