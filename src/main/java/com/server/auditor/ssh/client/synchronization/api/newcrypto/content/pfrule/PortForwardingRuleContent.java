/*
 * Holds a port-forwarding rule's decrypted content. Gson maps the JSON keys named in the
 * SerializedName annotations onto six private fields, and plain getters return them unchanged.
 */
package com.server.auditor.ssh.client.synchronization.api.newcrypto.content.pfrule;

import com.google.gson.annotations.SerializedName;

/** Decrypted content JSON of a port-forwarding rule. */
public class PortForwardingRuleContent {

    @SerializedName("label")
    private String label;
    /**
     * The JSON key is "kind", not "type". Renaming the field keeps the mapping, but changing the
     * annotation breaks it.
     */
    @SerializedName("kind")
    private String pfType;
    @SerializedName("bound_address")
    private String boundAddress;
    /**
     * Both ports are boxed Integer, so a rule whose JSON lacks a port yields null here rather than
     * 0, and callers must check before unboxing.
     */
    @SerializedName("local_port")
    private Integer localPort;
    @SerializedName("hostname")
    private String hostname;
    @SerializedName("remote_port")
    private Integer remotePort;

    public String getLabel() {
        return label;
    }

    public String getPfType() {
        return pfType;
    }

    public String getBoundAddress() {
        return boundAddress;
    }

    public Integer getLocalPort() {
        return localPort;
    }

    public String getHostname() {
        return hostname;
    }

    public Integer getRemotePort() {
        return remotePort;
    }
}
