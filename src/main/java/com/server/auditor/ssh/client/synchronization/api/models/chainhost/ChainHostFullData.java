/*
 * Carries a downloaded chain. Gson fills the config and host references as WithRecourseId wrappers
 * around server ids.
 */
package com.server.auditor.ssh.client.synchronization.api.models.chainhost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.List;

/** ChainHost record as the server's full-data download sends it. */
public class ChainHostFullData extends SyncableFullData {

    @SerializedName("ssh_config")
    public WithRecourseId sshConfig;
    /**
     * Either field is null when the JSON leaves it out. The list keeps the order of the JSON
     * array.
     */
    @SerializedName("hosts_chain")
    public List<WithRecourseId> hostsChain;
}
