/*
 * Gson fills label and address from the content JSON, and either stays null if its key is absent.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.host;

import com.google.gson.annotations.SerializedName;

/** Decrypted content JSON of a host record. */
public class HostContent {

    @SerializedName("label")
    private String label;
    @SerializedName("address")
    private String address;

    public String getLabel() {
        return label;
    }

    public String getAddress() {
        return address;
    }
}
