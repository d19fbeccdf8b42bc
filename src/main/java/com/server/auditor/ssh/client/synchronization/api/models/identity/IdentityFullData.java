/*
 * Gson fills the private fields from the JSON keys named in SerializedName, and the getters expose
 * them read-only to the code that reads the download. Label, username and password carry the
 * Encrypted mark; the visibility flag and the key link do not.
 */
package com.server.auditor.ssh.client.synchronization.api.models.identity;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** Identity record as the server's full-data download sends it. */
public class IdentityFullData extends SyncableFullData {

    @Encrypted
    @SerializedName("username")
    private String username;
    @Encrypted
    @SerializedName("label")
    private String label;
    @Encrypted
    @SerializedName("password")
    private String password;
    /**
     * This is a primitive, so an is_visible key missing from the JSON leaves it false rather than
     * null.
     */
    @SerializedName("is_visible")
    private boolean visible;
    @SerializedName("ssh_key")
    private WithRecourseId sshKeyId;

    public String getUsername() {
        return username;
    }

    public String getLabel() {
        return label;
    }

    public String getPassword() {
        return password;
    }

    public boolean isVisible() {
        return visible;
    }

    public WithRecourseId getSshKeyId() {
        return sshKeyId;
    }
}
