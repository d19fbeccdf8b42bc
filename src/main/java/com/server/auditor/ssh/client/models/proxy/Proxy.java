/*
 * Describes a proxy by its type, host and port, all fixed once built, together with a changeable
 * id and login identity, and carries it through copies and Parcels. The id starts at 0 when none
 * is given, which marks the proxy as not stored. SshProperties.toDBModel links only ids above 0.
 */
package com.server.auditor.ssh.client.models.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.models.Identity;

import proxy.ProxyType;

/** A proxy an SSH connection goes through, with the identity that logs in to it. An id of 0 or less means not stored. */
public class Proxy implements Parcelable {
    public static final Parcelable.Creator<Proxy> CREATOR = new Parcelable.Creator<Proxy>() {
        @Override
        public Proxy createFromParcel(Parcel parcel) {
            return new Proxy(parcel);
        }

        @Override
        public Proxy[] newArray(int i) {
            return new Proxy[i];
        }
    };

    private long id;
    private final ProxyType type;
    private final String host;
    private final int port;
    private Identity identity;

    public Proxy(ProxyType type, String host, int port, Identity identity) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.identity = identity;
    }

    public Proxy(long id, ProxyType type, String host, int port, Identity identity) {
        this(type, host, port, identity);
        this.id = id;
    }

    public Proxy(Proxy other) {
        // The identity is copied into a new Identity so the copy can change it on its own; type,
        // host and port are reused as they are.
        this(other.id, other.type, other.host, other.port, other.identity != null ? new Identity(other.identity) : null);
    }

    protected Proxy(Parcel in) {
        id = in.readLong();
        // The type travels as its enum name and comes back through valueOf, which throws for a
        // name with no matching constant. writeToParcel calls name(), so the type must not be
        // null.
        type = ProxyType.valueOf(in.readString());
        host = in.readString();
        port = in.readInt();
        identity = in.readParcelable(Identity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type.name());
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeParcelable(identity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    /** Null marks the proxy as not stored, so saving it makes a new row. */
    public void setId(Long id) {
        // For example, setId(null) makes getId() return 0, and setId(12L) makes it return 12.
        this.id = id != null ? id : 0;
    }

    public ProxyType getType() {
        return type;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }
}
