package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** TelnetConfigIdentity (the identity link of a telnet config) record as the server's full-data download sends it. */
public class TelnetConfigIdentityFullData extends SyncableFullData {

    @SerializedName("telnet_config")
    public WithRecourseId telnetConfig;
    @SerializedName("identity")
    public WithRecourseId identity;
}
