package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/**
 * CertificateBulk record in the content (V5) schema: the record's fields travel in the encrypted content, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class CertificateBulkV5 extends CertificateBulk {

    @SerializedName("shared")
    public Boolean shared;

    public CertificateBulkV5(String content, WithRecourseId sshKey, Long localId, Long id, String updatedAt, boolean shared) {
        this.content = content;
        this.sshKey = sshKey != null ? sshKey.getId() : null;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
