/*
 * Holds a known-host record's decrypted content as Gson fills it: JSON "hostname" goes into
 * hostnames and "public_key" into key, each returned by a getter.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.knownhost;

import com.google.gson.annotations.SerializedName;

/** Decrypted content JSON of a known-host record. */
public class KnownHostContent {

    @SerializedName("hostname")
    private String hostnames;
    @SerializedName("public_key")
    private String key;

    public String getHostnames() {
        return hostnames;
    }

    public String getKey() {
        return key;
    }
}
