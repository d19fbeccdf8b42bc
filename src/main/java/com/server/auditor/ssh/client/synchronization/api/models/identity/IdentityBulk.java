package com.server.auditor.ssh.client.synchronization.api.models.identity;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one IdentityDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class IdentityBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("label")
    public String label;
    @Encrypted
    @SerializedName("username")
    public String username;
    @Encrypted
    @SerializedName("password")
    public String password;
    @SerializedName("ssh_key")
    public Object sshKey;
    @SerializedName("is_visible")
    public Boolean isVisible;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected IdentityBulk() {
    }

    public IdentityBulk(IdentityDBModel item) {
        super(item);
        label = item.getTitle();
        username = item.getUsername();
        password = item.getPassword();
        sshKey = item.getSshKeyId();
        isVisible = item.isVisible();
    }
}
