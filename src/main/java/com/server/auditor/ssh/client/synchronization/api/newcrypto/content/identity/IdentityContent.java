/*
 * Gson reads an identity's content JSON into four fields, and the three strings stay null when
 * their key is absent.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.identity;

import com.google.gson.annotations.SerializedName;

/** Decrypted content JSON of an identity record. */
public class IdentityContent {

    @SerializedName("label")
    private String label;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    /**
     * This field is a primitive, so a missing is_visible reads as false, not null.
     */
    @SerializedName("is_visible")
    private boolean visible;

    public String getLabel() {
        return label;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isVisible() {
        return visible;
    }
}
