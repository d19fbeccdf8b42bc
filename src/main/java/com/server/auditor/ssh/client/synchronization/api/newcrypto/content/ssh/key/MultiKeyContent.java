/*
 * Holds a multi-key record's decrypted content: Gson maps the JSON keys "name" and "username" onto
 * two fields read through getters.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.ssh.key;

import com.google.gson.annotations.SerializedName;

/** Decrypted content JSON of a multi-key record. */
public class MultiKeyContent {

    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }
}
