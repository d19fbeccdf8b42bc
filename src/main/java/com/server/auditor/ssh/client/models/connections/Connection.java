package com.server.auditor.ssh.client.models.connections;

import android.os.Parcelable;

import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SerialProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import java.net.URI;
import java.net.URISyntaxException;

import app.util.LocalUri;
import app.util.UriBuilder;
import connection.ConnectionType;
import connection.SessionLocation;
import history.ConnectionState;
import icons.HostIcons;

/**
 * Something a session can be opened to: an address with an alias and its SSH, telnet, local or
 * serial settings. Which settings are present decides the type (see getType).
 */
public abstract class Connection implements Parcelable {

    public abstract long getId();

    /** Local id of the stored host this connection belongs to, or null. */
    public abstract Long getHostId();

    public abstract String getHost();

    public abstract String getAlias();

    public abstract SshProperties getSshProperties();

    public abstract TelnetProperties getTelnetProperties();

    public abstract LocalProperties getLocalProperties();

    public abstract SerialProperties getSerialProperties();

    /** Replaces the settings of one type; null removes them. */
    public abstract void setConfig(ConnectionType type, ConnectionProperties properties);

    public abstract HostIcons.HostOsType getOsModelType();

    public abstract Boolean getBackspaceType();

    public abstract String getCreatedAt();

    public abstract ConnectionState getConnectionStatus();

    public abstract String getErrorMessage();

    public abstract String getUUID();

    public abstract void setUUID(String uuid);

    public abstract String getSftpCommand();

    public abstract void setSftpCommand(String sftpCommand);

    public abstract boolean isSftpEdit();

    public abstract void setSftpEdit(boolean sftpEdit);

    public abstract boolean isQuickSftpEdit();

    public abstract void setQuickSftpEdit(boolean quickSftpEdit);

    /** A copy whose settings can be changed without touching this connection. */
    public abstract Connection cloneConnection();

    /**
     * Local and serial settings win over remote ones; SSH and telnet together give
     * both_ssh_telnet, and no settings at all give none.
     */
    public ConnectionType getType() {
        if (getLocalProperties() != null) {
            return ConnectionType.local;
        }
        if (getSerialProperties() != null) {
            return ConnectionType.serial;
        }
        boolean ssh = getSshProperties() != null;
        boolean telnet = getTelnetProperties() != null;
        if (ssh && telnet) {
            return ConnectionType.both_ssh_telnet;
        }
        if (ssh) {
            return ConnectionType.ssh;
        }
        return telnet ? ConnectionType.telnet : ConnectionType.none;
    }

    public SessionLocation getHostType() {
        return getType() == ConnectionType.local ? SessionLocation.local : SessionLocation.remote;
    }

    /** The SSH settings, or empty ones (not stored on this connection) when there are none. */
    public SshProperties getSafeSshProperties() {
        SshProperties properties = getSshProperties();
        return properties != null ? properties : new SshProperties();
    }

    /** The telnet settings, or empty ones (not stored on this connection) when there are none. */
    public TelnetProperties getSafeTelnetProperties() {
        TelnetProperties properties = getTelnetProperties();
        return properties != null ? properties : new TelnetProperties();
    }

    /** Unlike getSafeSshProperties, new empty settings are stored on this connection. */
    public SshProperties getOrCreateSshPropertiesIfNotExist() {
        if (getSshProperties() == null) {
            setConfig(ConnectionType.ssh, new SshProperties());
        }
        return getSshProperties();
    }

    /** The settings a session of this type uses: local, SSH (also for both) or telnet. */
    private ConnectionProperties getSessionProperties() {
        switch (getType()) {
            case local:
                return getLocalProperties();
            case serial:
                return getSerialProperties();
            case ssh:
            case both_ssh_telnet:
                return getSshProperties();
            case telnet:
                return getTelnetProperties();
            default:
                return null;
        }
    }

    public String getCharset() {
        ConnectionProperties properties = getSessionProperties();
        return properties != null ? properties.getCharset() : null;
    }

    public String getColorScheme() {
        ConnectionProperties properties = getSessionProperties();
        return properties != null ? properties.getColorScheme() : null;
    }

    /** Sets the colour scheme of the settings a session of this type uses, when there are any. */
    public void setColorScheme(String colorScheme) {
        ConnectionProperties properties = getSessionProperties();
        if (properties != null) {
            properties.setColorScheme(colorScheme);
        }
    }

    /**
     * local://user@local for local sessions, mosh:// or ssh:// for SSH (also when telnet is set
     * too), telnet:// for telnet, serial://device name for serial (the host, which is the device's
     * manufacturer name, or the USB device's own name where it has none), and null for none or an
     * empty host.
     */
    public URI getUri() {
        switch (getType()) {
            case local:
                return LocalUri.getLocalUri();
            case ssh:
            case both_ssh_telnet:
                SshProperties ssh = getSshProperties();
                return ssh.isUseMosh()
                        ? UriBuilder.makeMoshUri(getHost(), ssh.getUser(), ssh.getPort())
                        : UriBuilder.makeSshUri(ssh.getUser(), getHost(), ssh.getPort());
            case telnet:
                TelnetProperties telnet = getTelnetProperties();
                return UriBuilder.makeTelnetUri(getHost(), telnet.getUser(), telnet.getPort());
            case serial:
                try {
                    String device = getHost() != null ? getHost() : getSerialProperties().getUsbDevice().getDeviceName();
                    return new URI("serial", device, null, null, null);
                } catch (URISyntaxException e) {
                    return null;
                }
            default:
                return null;
        }
    }
}
