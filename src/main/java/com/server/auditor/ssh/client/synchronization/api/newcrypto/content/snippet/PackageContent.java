package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.snippet;

import com.google.gson.annotations.SerializedName;

/** Decrypted content JSON of a snippet package. */
public class PackageContent {

    @SerializedName("label")
    private String label;

    public String getLabel() {
        return label;
    }
}
