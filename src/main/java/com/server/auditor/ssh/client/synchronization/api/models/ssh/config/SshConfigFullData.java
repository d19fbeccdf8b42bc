/*
 * Gson fills these fields from one SshConfig record of the full-data download by matching JSON
 * keys to the SerializedName values. The sync code then reads them through the getters or the
 * public fields. Keys the class does not name are skipped. Every field here is a boxed or object
 * type, so an absent key leaves its field null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** SshConfig record as the server's full-data download sends it. */
public class SshConfigFullData extends SyncableFullData {

    /**
     * Boxed types keep "not sent" apart from a real value: a missing is_use_mosh reads as null,
     * not false.
     */
    @SerializedName("is_use_mosh")
    private Boolean useMosh;
    @SerializedName("agent_forwarding")
    private Boolean useAgentForwarding;
    @Encrypted
    @SerializedName("mosh_server_command")
    public String mMoshServerCommand;
    @Encrypted
    @SerializedName("env_variables")
    public String mEnvVariables;
    @SerializedName("port")
    private Integer port;
    @SerializedName("charset")
    private String charset;
    @SerializedName("color_scheme")
    private String colorScheme;
    /**
     * In SshConfigBulkV5, proxycommand and startup_snippet are Long values; in this download each
     * arrives as a WithRecourseId object instead.
     */
    @SerializedName("proxycommand")
    private WithRecourseId proxyId;
    @SerializedName("startup_snippet")
    private WithRecourseId startupSnippetId;
    @SerializedName("font_size")
    public Integer fontSize;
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

    public Boolean getUseMosh() {
        return useMosh;
    }

    public Boolean getUseAgentForwarding() {
        return useAgentForwarding;
    }

    public Integer getPort() {
        return port;
    }

    public String getCharset() {
        return charset;
    }

    public String getColorScheme() {
        return colorScheme;
    }

    public WithRecourseId getProxyId() {
        return proxyId;
    }

    public WithRecourseId getStartupSnippetId() {
        return startupSnippetId;
    }
}
