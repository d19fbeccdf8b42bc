package com.server.auditor.ssh.client.models.properties;

import android.os.Parcel;

import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.SnippetItem;

/**
 * Settings of a network connection (SSH or telnet): the port and the identity that logs in. The
 * user and password are the identity's.
 */
public abstract class ConnectionRemoteProperties extends ConnectionProperties {

    protected Integer port;
    protected Identity identity;

    protected ConnectionRemoteProperties() {
    }

    protected ConnectionRemoteProperties(Long dbId, String colorScheme, Integer fontSize, String charset,
                                         SnippetItem startupSnippet, Integer port, Identity identity) {
        super(dbId, colorScheme, fontSize, charset, startupSnippet);
        this.port = port;
        this.identity = identity;
    }

    protected ConnectionRemoteProperties(ConnectionRemoteProperties other) {
        super(other);
        port = other.port;
        identity = other.identity != null ? new Identity(other.identity) : null;
    }

    protected ConnectionRemoteProperties(Parcel in) {
        super(in);
        port = (Integer) in.readValue(Integer.class.getClassLoader());
        identity = in.readParcelable(Identity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(port);
        dest.writeParcelable(identity, flags);
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public String getUser() {
        return identity != null ? identity.getUsername() : null;
    }

    /** Sets the user on the identity; without one, a hidden identity (not listed in the keychain) is made. */
    public void setUser(String user) {
        if (identity == null) {
            identity = new Identity();
        }
        identity.setUsername(user);
    }

    public String getPassword() {
        return identity != null ? identity.getPassword() : null;
    }

    /** Sets the password on the identity; without one, a hidden identity is made. */
    public void setPassword(String password) {
        if (identity == null) {
            identity = new Identity();
        }
        identity.setPassword(password);
    }
}
