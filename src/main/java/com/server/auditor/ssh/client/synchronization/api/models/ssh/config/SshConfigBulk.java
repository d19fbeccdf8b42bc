/*
 * Turns one SSH config row into an upload record. The public constructor copies each setting from
 * the local model into a field whose SerializedName gives its JSON key, and only envVariables and
 * moshServerCommand carry the Encrypted mark. The protected constructor leaves every field unset
 * for subclasses that fill them from downloaded values, such as SshConfigBulkV3, which sets only
 * part of them.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one SshRemoteConfigDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class SshConfigBulk extends SyncableBulk {

    @SerializedName("port")
    public Integer port;
    @SerializedName("color_scheme")
    public String colorScheme;
    @SerializedName("charset")
    public String charset;
    @SerializedName("font_size")
    public Integer fontSize;
    /**
     * This is typed Long where the other links are Object, so it can hold only a numeric id, never
     * a path.
     */
    @SerializedName("identity")
    public Long identity;
    @SerializedName("cursor_blink")
    public Boolean cursorBlink;
    @SerializedName("keep_alive_packages")
    public Integer keepAlivePackages;
    @SerializedName("strict_host_key_check")
    public Boolean strictHostKeyCheck;
    @SerializedName("timeout")
    public Integer timeout;
    @SerializedName("use_ssh_key")
    public Boolean useSshKey;
    @SerializedName("is_use_mosh")
    public Boolean isUseMosh;
    @SerializedName("agent_forwarding")
    public Boolean agentForwarding;
    @Encrypted
    @SerializedName("env_variables")
    public String envVariables;
    @Encrypted
    @SerializedName("mosh_server_command")
    public String moshServerCommand;
    /**
     * This is declared Object, as is proxycommand, so it accepts whatever form the model's getter
     * returns.
     */
    @SerializedName("startup_snippet")
    public Object startupSnippet;
    @SerializedName("proxycommand")
    public Object proxycommand;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected SshConfigBulk() {
    }

    public SshConfigBulk(SshRemoteConfigDBModel item) {
        super(item);
        port = item.getPort();
        colorScheme = item.getColorScheme();
        charset = item.getCharset();
        fontSize = item.getFontSize();
        identity = item.getIdentityId();
        cursorBlink = item.isCursorBlink();
        keepAlivePackages = item.getKeepAlivePackages();
        strictHostKeyCheck = item.isStrictCheckHostKey();
        timeout = item.getTimeout();
        useSshKey = item.isUseSshKey();
        isUseMosh = item.isUseMosh();
        agentForwarding = item.isUseAgentForwarding();
        envVariables = item.getEnvironmentVariables();
        moshServerCommand = item.getMoshServerCommand();
        startupSnippet = item.getStartupSnippetId();
        // The proxy link is sent under the proxycommand key.
        proxycommand = item.getProxyId();
    }
}
