package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SshCertificateDBModel row; references to other rows are their local ids. */
public class CertificateBulk extends SyncableBulk {

    @SerializedName("public_key")
    public String publicKey;
    @SerializedName("ssh_key")
    public Long sshKey;

    public CertificateBulk(SshCertificateDBModel item) {
        super(item);
        publicKey = item.getMaterial();
        sshKey = item.getKeyId();
    }
}
