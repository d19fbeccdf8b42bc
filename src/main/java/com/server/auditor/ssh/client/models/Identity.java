package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import crypto.KeyType;

/**
 * Credentials as a host or proxy uses them. A visible identity is one listed in the keychain; a
 * hidden one holds credentials typed into a host. An id of 0 or less means not stored.
 */
public class Identity extends Authentication implements Parcelable {
    public static final Parcelable.Creator<Identity> CREATOR = new Parcelable.Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel parcel) {
            return new Identity(parcel);
        }

        @Override
        public Identity[] newArray(int i) {
            return new Identity[i];
        }
    };

    private String title;
    private long id;
    private boolean visible;
    private String groupTitle;

    public Identity() {
    }

    public Identity(String username, String password, SshKeyDBModel sshKey, boolean visible) {
        this.username = username;
        this.password = password;
        this.sshKey = sshKey;
        this.visible = visible;
    }

    public Identity(String title, String username, String password, SshKeyDBModel sshKey, long id, boolean visible) {
        this(username, password, sshKey, visible);
        this.title = title;
        this.id = id;
    }

    public Identity(Identity other) {
        this(other.title, other.username, other.password, other.sshKey, other.id, other.visible);
        shared = other.shared;
        groupTitle = other.groupTitle;
    }

    protected Identity(Parcel in) {
        title = in.readString();
        username = in.readString();
        password = in.readString();
        sshKey = in.readParcelable(SshKeyDBModel.class.getClassLoader());
        id = in.readLong();
        visible = in.readInt() != 0;
        shared = in.readInt() != 0;
        groupTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeParcelable(sshKey, flags);
        dest.writeLong(id);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(shared ? 1 : 0);
        dest.writeString(groupTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The type of the key, or NONE without a key or for a type KeyType does not name. */
    public KeyType getType() {
        String keyType = sshKey != null ? sshKey.getKeyType() : null;
        for (KeyType type : KeyType.values()) {
            if (type.name().equalsIgnoreCase(keyType)) {
                return type;
            }
        }
        return KeyType.NONE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    /** Null marks the identity as not stored, so saving it makes a new row. */
    public void setId(Long id) {
        this.id = id != null ? id : 0;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Title of the group this identity is inherited from, for display. */
    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }
}
