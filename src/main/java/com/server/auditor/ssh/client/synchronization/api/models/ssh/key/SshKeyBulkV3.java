package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import com.google.gson.annotations.SerializedName;

/**
 * SshKeyBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class SshKeyBulkV3 extends SshKeyBulk {

    @SerializedName("shared")
    public Boolean shared;

    public SshKeyBulkV3(String label, String passphrase, String privateKey, String publicKey, Long localId, Long id, String updatedAt, boolean shared) {
        this.label = label;
        this.passphrase = passphrase;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
