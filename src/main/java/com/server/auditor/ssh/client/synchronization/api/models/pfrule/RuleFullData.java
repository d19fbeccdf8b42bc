/*
 * Gson fills the fields from the rule's JSON keys. The label stays a public field, and the rest
 * are private behind getters. Several JSON names differ from the Java ones: kind becomes type,
 * hostname becomes host, and host becomes hostId.
 */
package com.server.auditor.ssh.client.synchronization.api.models.pfrule;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** Rule record as the server's full-data download sends it. */
public class RuleFullData extends SyncableFullData {

    @Encrypted
    @SerializedName("label")
    public String mLabel;
    @SerializedName("kind")
    private String type;
    @SerializedName("bound_address")
    private String boundAddress;
    @SerializedName("local_port")
    private Integer localPort;
    @SerializedName("hostname")
    private String host;
    @SerializedName("remote_port")
    private Integer remotePort;
    /**
     * This is not the hostname the rule forwards to. It is a WithRecourseId reference to the host
     * record the rule belongs to.
     */
    @SerializedName("host")
    private WithRecourseId hostId;

    public String getType() {
        return type;
    }

    public String getBoundAddress() {
        return boundAddress;
    }

    public Integer getLocalPort() {
        return localPort;
    }

    public String getHost() {
        return host;
    }

    public Integer getRemotePort() {
        return remotePort;
    }

    public WithRecourseId getHostId() {
        return hostId;
    }
}
