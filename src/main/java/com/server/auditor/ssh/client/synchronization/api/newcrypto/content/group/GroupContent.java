package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.group;

import com.google.gson.annotations.SerializedName;

/** Decrypted content JSON of a group record. */
public class GroupContent {

    @SerializedName("label")
    private String label;

    public String getLabel() {
        return label;
    }
}
