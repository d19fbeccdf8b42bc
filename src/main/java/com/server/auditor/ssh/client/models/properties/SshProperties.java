/*
 * Adds SSH-only settings (proxy, mosh, agent forwarding, environment and several optional flags
 * and numbers) to the port, identity and terminal settings of ConnectionRemoteProperties. The copy
 * constructor also copies the proxy, identity and snippet objects, so edits to a copy stay in it.
 * Parcel writing and reading handle the parent's fields first and then these in one fixed order.
 * toDBModel turns the settings into a new config row. useMosh and useAgentForwarding are plain
 * booleans, where null input becomes false; the other optional values stay null when unset.
 */
package com.server.auditor.ssh.client.models.properties;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.proxy.Proxy;

/** SSH settings of a host or group: port, identity, proxy, mosh, agent forwarding, environment. */
public class SshProperties extends ConnectionRemoteProperties {
    public static final Parcelable.Creator<SshProperties> CREATOR = new Parcelable.Creator<SshProperties>() {
        @Override
        public SshProperties createFromParcel(Parcel parcel) {
            return new SshProperties(parcel);
        }

        @Override
        public SshProperties[] newArray(int i) {
            return new SshProperties[i];
        }
    };

    /**
     * Used only by getPortOrDefaultValue; the port field itself stays null when no port is set.
     */
    private static final int DEFAULT_PORT = 22;

    private Proxy proxy;
    private boolean useMosh;
    private String moshServerCommand;
    private String environmentVariables;
    private boolean useAgentForwarding;
    /**
     * Null means the value is not set. These are filled only by the copy and Parcel constructors,
     * and of them only isPortForwarding has a setter.
     */
    private Boolean isCursorBlink;
    private Boolean isPortForwarding;
    private Integer keepAlivePackages;
    private Boolean strictCheckHostKey;
    private Integer timeout;
    private Boolean useSshKey;

    /**
     * Leaves every field unset; Connection.getSafeSshProperties and
     * getOrCreateSshPropertiesIfNotExist build empty settings with it.
     */
    public SshProperties() {
    }

    /**
     * Leaves the proxy null, mosh and agent forwarding false and the optional values null; port
     * comes first here but dbId comes first in the parent constructor.
     */
    public SshProperties(Integer port, String colorScheme, Integer fontSize, String charset, Identity identity,
                         Long dbId, SnippetItem startupSnippet) {
        super(dbId, colorScheme, fontSize, charset, startupSnippet, port, identity);
    }

    public SshProperties(Integer port, String colorScheme, Integer fontSize, String charset, Identity identity,
                         Long dbId, SnippetItem startupSnippet, Proxy proxy, Boolean useMosh,
                         String moshServerCommand, String environmentVariables, Boolean useAgentForwarding) {
        this(port, colorScheme, fontSize, charset, identity, dbId, startupSnippet);
        this.proxy = proxy;
        // Boolean.TRUE.equals turns null into false without unboxing, so a null argument cannot
        // throw.
        this.useMosh = Boolean.TRUE.equals(useMosh);
        this.moshServerCommand = moshServerCommand;
        this.environmentVariables = environmentVariables;
        this.useAgentForwarding = Boolean.TRUE.equals(useAgentForwarding);
    }

    public SshProperties(SshProperties other) {
        super(other);
        // A new Proxy is made so that changing the copy's proxy identity leaves the original's
        // untouched; the remaining fields are primitives, strings or boxed values.
        proxy = other.proxy != null ? new Proxy(other.proxy) : null;
        useMosh = other.useMosh;
        moshServerCommand = other.moshServerCommand;
        environmentVariables = other.environmentVariables;
        useAgentForwarding = other.useAgentForwarding;
        isCursorBlink = other.isCursorBlink;
        isPortForwarding = other.isPortForwarding;
        keepAlivePackages = other.keepAlivePackages;
        strictCheckHostKey = other.strictCheckHostKey;
        timeout = other.timeout;
        useSshKey = other.useSshKey;
    }

    protected SshProperties(Parcel in) {
        super(in);
        proxy = in.readParcelable(Proxy.class.getClassLoader());
        // Booleans come back from ints, with 0 as false and anything else as true. The boxed
        // fields below are read with readValue, so a null that was written stays null.
        useMosh = in.readInt() != 0;
        moshServerCommand = in.readString();
        environmentVariables = in.readString();
        useAgentForwarding = in.readInt() != 0;
        isCursorBlink = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isPortForwarding = (Boolean) in.readValue(Boolean.class.getClassLoader());
        keepAlivePackages = (Integer) in.readValue(Integer.class.getClassLoader());
        strictCheckHostKey = (Boolean) in.readValue(Boolean.class.getClassLoader());
        timeout = (Integer) in.readValue(Integer.class.getClassLoader());
        useSshKey = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(proxy, flags);
        // Must match the read order in the Parcel constructor field by field; a change in one
        // needs the same change in the other.
        dest.writeInt(useMosh ? 1 : 0);
        dest.writeString(moshServerCommand);
        dest.writeString(environmentVariables);
        dest.writeInt(useAgentForwarding ? 1 : 0);
        dest.writeValue(isCursorBlink);
        dest.writeValue(isPortForwarding);
        dest.writeValue(keepAlivePackages);
        dest.writeValue(strictCheckHostKey);
        dest.writeValue(timeout);
        dest.writeValue(useSshKey);
    }

    /**
     * A new config row with these settings and the ids of the proxy and startup snippet. The
     * identity is not in the row: it is linked through ssh_config_identity.
     */
    public SshRemoteConfigDBModel toDBModel() {
        SshRemoteConfigDBModel model = new SshRemoteConfigDBModel();
        model.setPort(port);
        model.setColorScheme(colorScheme);
        model.setFontSize(fontSize);
        model.setCharset(charset);
        model.setStartupSnippetId(startupSnippet != null ? startupSnippet.getId() : null);
        // Only a stored proxy is linked: a proxy with id 0 gives a null proxy id, and one with id
        // 7 gives 7.
        model.setProxyId(proxy != null && proxy.getId() > 0 ? proxy.getId() : null);
        model.setUseMosh(useMosh);
        model.setMoshServerCommand(moshServerCommand);
        model.setEnvironmentVariables(environmentVariables);
        model.setUseAgentForwarding(useAgentForwarding);
        model.setIsCursorBlink(isCursorBlink);
        model.setIsPortForwarding(isPortForwarding);
        model.setKeepAlivePackages(keepAlivePackages);
        model.setStrictCheckHostKey(strictCheckHostKey);
        model.setTimeout(timeout);
        model.setUseSshKey(useSshKey);
        return model;
    }

    /** The port, or 22 when none is set. */
    public int getPortOrDefaultValue() {
        // Unboxes only when the port is set; for example, null gives 22 and 2222 gives 2222.
        return port != null ? port : DEFAULT_PORT;
    }

    /** The key of the identity, or null. */
    public SshKeyDBModel getSshKey() {
        // Without an identity there is no key to look up.
        return identity != null ? identity.getSshKey() : null;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public boolean isUseMosh() {
        return useMosh;
    }

    public void setUseMosh(boolean useMosh) {
        this.useMosh = useMosh;
    }

    public String getMoshServerCommand() {
        return moshServerCommand;
    }

    public void setMoshServerCommand(String moshServerCommand) {
        this.moshServerCommand = moshServerCommand;
    }

    /** The variables as the JSON text the environment editor writes. */
    public String getEnvironmentVariables() {
        return environmentVariables;
    }

    public void setEnvironmentVariables(String environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public boolean isUseAgentForwarding() {
        return useAgentForwarding;
    }

    public void setUseAgentForwarding(boolean useAgentForwarding) {
        this.useAgentForwarding = useAgentForwarding;
    }

    public Boolean isCursorBlink() {
        return isCursorBlink;
    }

    public Boolean isIsPortForwarding() {
        return isPortForwarding;
    }

    public void setPortForwarding(Boolean portForwarding) {
        this.isPortForwarding = portForwarding;
    }

    public Integer getKeepAlivePackages() {
        return keepAlivePackages;
    }

    public Boolean isStrictCheckHostKey() {
        return strictCheckHostKey;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public Boolean isUseSshKey() {
        return useSshKey;
    }
}
