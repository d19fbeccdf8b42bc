package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SshKeyDBModel row; references to other rows are their local ids. */
public class SshKeyBulk extends SyncableBulk {

    @SerializedName("label")
    public String label;
    @SerializedName("passphrase")
    public String passphrase;
    @SerializedName("private_key")
    public String privateKey;
    @SerializedName("public_key")
    public String publicKey;
    @SerializedName("key_type")
    public String keyType;

    public SshKeyBulk(SshKeyDBModel item) {
        super(item);
        label = item.getLabel();
        passphrase = item.getPassphrase();
        privateKey = item.getPrivateKey();
        publicKey = item.getPublicKey();
        keyType = item.getKeyType();
    }
}
