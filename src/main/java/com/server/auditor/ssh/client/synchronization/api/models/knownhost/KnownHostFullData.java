/*
 * Gson fills both private fields from the hostname and public_key keys, and the getters expose
 * them read-only. Only the public key carries the Encrypted mark.
 */
package com.server.auditor.ssh.client.synchronization.api.models.knownhost;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** KnownHost record as the server's full-data download sends it. */
public class KnownHostFullData extends SyncableFullData {

    @SerializedName("hostname")
    private String hostname;
    @Encrypted
    @SerializedName("public_key")
    private String publicKey;

    public String getHostname() {
        return hostname;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
