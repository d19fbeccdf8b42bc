package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SshKeyDBModel row; references to other rows are their local ids. */
public class SshKeyBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("label")
    public String label;
    @Encrypted
    @SerializedName("passphrase")
    public String passphrase;
    @Encrypted
    @SerializedName("private_key")
    public String privateKey;
    @Encrypted
    @SerializedName("public_key")
    public String publicKey;
    @SerializedName("key_type")
    public String keyType;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected SshKeyBulk() {
    }

    public SshKeyBulk(SshKeyDBModel item) {
        super(item);
        label = item.getLabel();
        passphrase = item.getPassphrase();
        privateKey = item.getPrivateKey();
        publicKey = item.getPublicKey();
        keyType = item.getKeyType();
    }
}
