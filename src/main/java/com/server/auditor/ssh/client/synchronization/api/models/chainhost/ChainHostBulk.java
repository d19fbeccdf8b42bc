package com.server.auditor.ssh.client.synchronization.api.models.chainhost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one ChainHostsDBModel row; references to other rows are their local ids. */
public class ChainHostBulk extends SyncableBulk {

    @SerializedName("ssh_config")
    public Long sshConfig;
    @SerializedName("hosts_chain")
    public String hostsChain;

    public ChainHostBulk(ChainHostsDBModel item) {
        super(item);
        sshConfig = item.getSshConfigId();
        hostsChain = item.getChainigHosts();
    }
}
