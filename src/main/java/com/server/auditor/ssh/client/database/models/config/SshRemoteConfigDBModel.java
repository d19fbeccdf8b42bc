/*
 * Converts an SSH config between an ssh_config cursor row and ContentValues, adding SSH-only
 * columns to those handled by BaseRemoteConfigDBModel. Boolean options live in integer columns,
 * and getFlag and putFlag translate between the two. Every option is a nullable wrapper, so an
 * unset value goes through a round trip as NULL instead of false or 0. The Identity object is held
 * only in memory and is read only by convertToSshConfig when it builds SshProperties.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.config.base.BaseRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;

/**
 * A row of the ssh_config table. The proxy and the startup snippet are referenced by local id;
 * the environment variables are kept as their JSON text.
 */
public class SshRemoteConfigDBModel extends BaseRemoteConfigDBModel {

    public static final String TABLE = "ssh_config";
    public static final String CURSOR_BLINK = "cursor_blink";
    public static final String PORT_FORWARDING = "port_forwarding";
    public static final String KEEP_ALIVE_PACKAGES = "keep_alive_packages";
    public static final String STRICT_CHECK_HOST_KEY = "strict_check_host_key";
    public static final String TIMEOUT = "timeout";
    public static final String USE_SSH_KEY = "use_ssh_key";
    public static final String USE_MOSH = "use_mosh";
    public static final String USE_AGENT_FORWARDING = "use_agent_forwarding";
    public static final String ENVIRONMENT_VARIABLES = "environment_variables";
    public static final String MOSH_SERVER_COMMAND = "mosh_server_command";
    public static final String STARTUP_SNIPPET_ID = "startup_snippet_id";
    public static final String PROXY_ID = "proxy_id";

    private Boolean cursorBlink;
    private Boolean portForwarding;
    private Integer keepAlivePackages;
    private Boolean strictCheckHostKey;
    private Integer timeout;
    private Boolean useSshKey;
    private Boolean useMosh;
    private Boolean useAgentForwarding;
    private String environmentVariables;
    private String moshServerCommand;
    private Long startupSnippetId;
    private Long proxyId;
    /**
     * Null until setIdentity is called; the cursor constructor does not fill it, so in that case
     * convertToSshConfig passes null.
     */
    private Identity identity;

    public SshRemoteConfigDBModel() {
    }

    public SshRemoteConfigDBModel(Cursor cursor) {
        // The parent constructor reads the shared columns first, and the same cursor row then
        // supplies the SSH columns below.
        super(cursor);
        cursorBlink = getFlag(cursor, CURSOR_BLINK);
        portForwarding = getFlag(cursor, PORT_FORWARDING);
        keepAlivePackages = getInteger(cursor, KEEP_ALIVE_PACKAGES);
        strictCheckHostKey = getFlag(cursor, STRICT_CHECK_HOST_KEY);
        timeout = getInteger(cursor, TIMEOUT);
        useSshKey = getFlag(cursor, USE_SSH_KEY);
        useMosh = getFlag(cursor, USE_MOSH);
        useAgentForwarding = getFlag(cursor, USE_AGENT_FORWARDING);
        environmentVariables = getString(cursor, ENVIRONMENT_VARIABLES);
        moshServerCommand = getString(cursor, MOSH_SERVER_COMMAND);
        startupSnippetId = getLong(cursor, STARTUP_SNIPPET_ID);
        proxyId = getLong(cursor, PROXY_ID);
    }

    /**
     * Reads the column through the inherited integer helper. NULL stays null, 0 gives false and
     * any other number gives true, so a stored 2 still reads as true.
     */
    private static Boolean getFlag(Cursor cursor, String column) {
        Integer value = getInteger(cursor, column);
        return value == null ? null : value != 0;
    }

    /**
     * The inverse of getFlag: true is written as 1, false as 0, and null as an explicit NULL, so
     * an update clears the column instead of keeping its old value.
     */
    private static void putFlag(ContentValues values, String column, Boolean value) {
        if (value == null) {
            values.putNull(column);
        } else {
            values.put(column, value ? 1 : 0);
        }
    }

    @Override
    public ContentValues toContentValues() {
        // The parent's values come first, so this method only adds the SSH columns to one set.
        ContentValues values = super.toContentValues();
        putFlag(values, CURSOR_BLINK, cursorBlink);
        putFlag(values, PORT_FORWARDING, portForwarding);
        // Integer options go straight to ContentValues.put, which keeps a null Integer as a NULL
        // value.
        values.put(KEEP_ALIVE_PACKAGES, keepAlivePackages);
        putFlag(values, STRICT_CHECK_HOST_KEY, strictCheckHostKey);
        values.put(TIMEOUT, timeout);
        putFlag(values, USE_SSH_KEY, useSshKey);
        putFlag(values, USE_MOSH, useMosh);
        putFlag(values, USE_AGENT_FORWARDING, useAgentForwarding);
        values.put(ENVIRONMENT_VARIABLES, environmentVariables);
        values.put(MOSH_SERVER_COMMAND, moshServerCommand);
        putNullable(values, STARTUP_SNIPPET_ID, startupSnippetId);
        putNullable(values, PROXY_ID, proxyId);
        return values;
    }

    /**
     * These settings as SshProperties, with the identity (and its key) that SshConfigDBAdapter
     * loaded for this config. Proxy and startup snippet are left out.
     */
    public SshProperties convertToSshConfig() {
        // Passes port, colorScheme, fontSize and charset from the base model, the attached
        // identity and the inherited idInDatabase, then the mosh, environment and agent forwarding
        // settings. Cursor blink, port forwarding, keep-alive, host key check, timeout and
        // use-ssh-key are not among the arguments.
        return new SshProperties(port, colorScheme, fontSize, charset, identity, idInDatabase, null, null,
                useMosh, moshServerCommand, environmentVariables, useAgentForwarding);
    }

    /** The identity linked to this config, as loaded by SshConfigDBAdapter; not a column. */
    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Boolean isCursorBlink() {
        return cursorBlink;
    }

    public void setIsCursorBlink(Boolean cursorBlink) {
        this.cursorBlink = cursorBlink;
    }

    public Boolean isPortForwarding() {
        return portForwarding;
    }

    public void setIsPortForwarding(Boolean portForwarding) {
        this.portForwarding = portForwarding;
    }

    public Integer getKeepAlivePackages() {
        return keepAlivePackages;
    }

    public void setKeepAlivePackages(Integer keepAlivePackages) {
        this.keepAlivePackages = keepAlivePackages;
    }

    public Boolean isStrictCheckHostKey() {
        return strictCheckHostKey;
    }

    public void setStrictCheckHostKey(Boolean strictCheckHostKey) {
        this.strictCheckHostKey = strictCheckHostKey;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Boolean isUseSshKey() {
        return useSshKey;
    }

    public void setUseSshKey(Boolean useSshKey) {
        this.useSshKey = useSshKey;
    }

    public Boolean isUseMosh() {
        return useMosh;
    }

    public void setUseMosh(Boolean useMosh) {
        this.useMosh = useMosh;
    }

    public Boolean isUseAgentForwarding() {
        return useAgentForwarding;
    }

    public void setUseAgentForwarding(Boolean useAgentForwarding) {
        this.useAgentForwarding = useAgentForwarding;
    }

    public String getEnvironmentVariables() {
        return environmentVariables;
    }

    public void setEnvironmentVariables(String environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public String getMoshServerCommand() {
        return moshServerCommand;
    }

    public void setMoshServerCommand(String moshServerCommand) {
        this.moshServerCommand = moshServerCommand;
    }

    public Long getStartupSnippetId() {
        return startupSnippetId;
    }

    public void setStartupSnippetId(Long startupSnippetId) {
        this.startupSnippetId = startupSnippetId;
    }

    public Long getProxyId() {
        return proxyId;
    }

    public void setProxyId(Long proxyId) {
        this.proxyId = proxyId;
    }
}
