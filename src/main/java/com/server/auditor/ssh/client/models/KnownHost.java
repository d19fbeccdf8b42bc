package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;

/** A known_hosts entry as the list shows it: "host" or "[host]:port" and its public key. */
public class KnownHost implements Parcelable {
    public static final Parcelable.Creator<KnownHost> CREATOR = new Parcelable.Creator<KnownHost>() {
        @Override
        public KnownHost createFromParcel(Parcel parcel) {
            return new KnownHost(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public KnownHost[] newArray(int i) {
            return new KnownHost[i];
        }
    };

    private final long id;
    private final String host;
    private final String key;
    private final boolean isInHosts;

    public KnownHost(long id, String host, String key) {
        this(id, host, key, false);
    }

    /** isInHosts: whether a stored host has this entry's address. */
    public KnownHost(long id, String host, String key, boolean isInHosts) {
        this.id = id;
        this.host = host;
        this.key = key;
        this.isInHosts = isInHosts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(host);
        dest.writeString(key);
        dest.writeInt(isInHosts ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public String getKey() {
        return key;
    }

    /** Whether a stored host has this entry's address (false unless given when built). */
    public boolean getIsInHosts() {
        return isInHosts;
    }
}
