package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** SshConfigIdentity (the identity link of an SSH config) record as the server's full-data download sends it. */
public class SshConfigIdentityFullData extends SyncableFullData {

    @SerializedName("ssh_config")
    public WithRecourseId sshConfig;
    @SerializedName("identity")
    public WithRecourseId identity;
}
