package com.server.auditor.ssh.client.synchronization.api.models.pfrule;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one RuleDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class RuleBulk extends SyncableBulk {

    @SerializedName("host")
    public Object host;
    @SerializedName("kind")
    public String kind;
    @SerializedName("bound_address")
    public String boundAddress;
    @SerializedName("local_port")
    public Integer localPort;
    @SerializedName("hostname")
    public String hostname;
    @SerializedName("remote_port")
    public Integer remotePort;
    @Encrypted
    @SerializedName("label")
    public String label;

    public RuleBulk(RuleDBModel item) {
        super(item);
        host = item.getHostId();
        kind = item.getType();
        boundAddress = item.getBoundAddress();
        localPort = item.getLocalPort();
        hostname = item.getHost();
        remotePort = item.getRemotePort();
        label = item.getLabel();
    }
}
