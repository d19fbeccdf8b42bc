/*
 * Gson fills the private fields from the proxy's JSON keys, and the getters expose them read-only.
 * None of them carries the Encrypted mark.
 */
package com.server.auditor.ssh.client.synchronization.api.models.proxy;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** Proxy record as the server's full-data download sends it. */
public class ProxyFullData extends SyncableFullData {

    /**
     * The JSON kind key lands here and is read through getType.
     */
    @SerializedName("kind")
    private String type;
    @SerializedName("hostname")
    private String hostname;
    @SerializedName("port")
    private Integer port;
    /**
     * This holds a WithRecourseId reference to the identity record, not the identity's own data.
     */
    @SerializedName("identity")
    private WithRecourseId identityId;

    public String getType() {
        return type;
    }

    public String getHostname() {
        return hostname;
    }

    public Integer getPort() {
        return port;
    }

    public WithRecourseId getIdentityId() {
        return identityId;
    }
}
