package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import com.google.gson.annotations.SerializedName;

/**
 * SshConfigBulk record in the plain-field (V3) schema, built from a downloaded record (team data moved into the
 * personal data); shared tells whether the record was a team record.
 */
public class SshConfigBulkV3 extends SshConfigBulk {

    @SerializedName("shared")
    public Boolean shared;

    public SshConfigBulkV3(Boolean isUseMosh, Boolean agentForwarding, String moshServerCommand, String envVariables, Integer port, String charset, String colorScheme, Long proxycommand, Long startupSnippet, Long localId, Long id, String updatedAt, boolean shared) {
        this.isUseMosh = isUseMosh;
        this.agentForwarding = agentForwarding;
        this.moshServerCommand = moshServerCommand;
        this.envVariables = envVariables;
        this.port = port;
        this.charset = charset;
        this.colorScheme = colorScheme;
        this.proxycommand = proxycommand;
        this.startupSnippet = startupSnippet;
        setSyncFields(localId, id, updatedAt);
        this.shared = shared;
    }
}
