package com.server.auditor.ssh.client.synchronization.api.models.identity;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one TelnetConfigIdentityDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class TelnetConfigIdentityBulk extends SyncableBulk {

    @SerializedName("telnet_config")
    public Object telnetConfig;
    @SerializedName("identity")
    public Object identity;

    public TelnetConfigIdentityBulk(TelnetConfigIdentityDBModel item) {
        super(item);
        telnetConfig = item.getTelnetConfigId();
        identity = item.getIdentityId();
    }
}
