package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/**
 * CertificateBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class CertificateBulkV3 extends CertificateBulk {

    @SerializedName("shared")
    public Boolean shared;

    public CertificateBulkV3(String certificate, WithRecourseId sshKey, Long localId, Long id, String updatedAt, boolean shared) {
        this.publicKey = certificate;
        this.sshKey = sshKey != null ? sshKey.getId() : null;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
