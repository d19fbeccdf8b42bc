package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SshConfigIdentityDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class SshConfigIdentityBulk extends SyncableBulk {

    @SerializedName("ssh_config")
    public Object sshConfig;
    @SerializedName("identity")
    public Object identity;

    public SshConfigIdentityBulk(SshConfigIdentityDBModel item) {
        super(item);
        sshConfig = item.getSshConfigId();
        identity = item.getIdentityId();
    }
}
