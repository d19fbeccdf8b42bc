package com.server.auditor.ssh.client.synchronization.api.models.identity;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SshCertificateDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class CertificateBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("public_key")
    public String publicKey;
    @SerializedName("ssh_key")
    public Object sshKey;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected CertificateBulk() {
    }

    public CertificateBulk(SshCertificateDBModel item) {
        super(item);
        publicKey = item.getMaterial();
        sshKey = item.getKeyId();
    }
}
