package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SharedSshConfigIdentityDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class SharedSshConfigIdentityBulk extends SyncableBulk {

    @SerializedName("ssh_config")
    public Object sshConfig;
    @SerializedName("identity")
    public Object identity;

    public SharedSshConfigIdentityBulk(SharedSshConfigIdentityDBModel item) {
        super(item);
        sshConfig = item.getSshConfigId();
        identity = item.getIdentityId();
    }
}
