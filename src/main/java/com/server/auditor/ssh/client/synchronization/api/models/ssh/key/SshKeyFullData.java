/*
 * Gson fills the four key fields from one SshKey record of the full-data download, and callers
 * read them through the getters because the fields are private.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.key;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** SshKey record as the server's full-data download sends it. */
public class SshKeyFullData extends SyncableFullData {

    /**
     * Unlike SshKeyBulk, this class has no key_type field, so a key_type in the JSON is not read.
     */
    @Encrypted
    @SerializedName("label")
    private String label;
    @Encrypted
    @SerializedName("passphrase")
    private String passphrase;
    @Encrypted
    @SerializedName("private_key")
    private String privateKey;
    @Encrypted
    @SerializedName("public_key")
    private String publicKey;

    public String getLabel() {
        return label;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
