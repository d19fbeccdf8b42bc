package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one IdentityDBModel row; references to other rows are their local ids. */
public class IdentityBulk extends SyncableBulk {

    @SerializedName("label")
    public String label;
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
    @SerializedName("ssh_key")
    public Long sshKey;
    @SerializedName("is_visible")
    public Boolean isVisible;

    public IdentityBulk(IdentityDBModel item) {
        super(item);
        label = item.getTitle();
        username = item.getUsername();
        password = item.getPassword();
        sshKey = item.getSshKeyId();
        isVisible = item.isVisible();
    }
}
