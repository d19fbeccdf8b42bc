/*
 * Gson reads one SshCertificate record of the full-data download into these two fields.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** SshCertificate record as the server's full-data download sends it. */
public class SshCertificateFullData extends SyncableFullData {

    /**
     * The JSON key is public_key, but its value is kept in the field named certificate.
     */
    @Encrypted
    @SerializedName("public_key")
    public String certificate;
    @SerializedName("ssh_key")
    private WithRecourseId sshKeyId;

    public WithRecourseId getSshKeyId() {
        return sshKeyId;
    }
}
