/*
 * Holds a proxy record's decrypted content: Gson maps the JSON keys "kind", "hostname" and "port"
 * onto three fields read through getters.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.proxycommand;

import com.google.gson.annotations.SerializedName;

/** Decrypted content JSON of a proxy record. */
public class ProxyCommandContent {

    @SerializedName("kind")
    private String type;
    @SerializedName("hostname")
    private String hostname;
    /**
     * The port is boxed, so a missing port stays null rather than 0.
     */
    @SerializedName("port")
    private Integer port;

    public String getType() {
        return type;
    }

    public String getHostname() {
        return hostname;
    }

    public Integer getPort() {
        return port;
    }
}
