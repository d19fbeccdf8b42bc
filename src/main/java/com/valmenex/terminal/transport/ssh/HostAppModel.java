/*
 * Holds SSH host connection details: host, port, user name, password, key label, private and
 * public key, and passphrase. As a Parcelable, Android can pass it between components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel is read back by position. CREATOR is the factory Android looks up to rebuild instances.
 * Setters exist for every field except the key label, which can only be set at construction or
 * when read from a Parcel.
 */
package com.valmenex.terminal.transport.ssh;

import android.os.Parcel;
import android.os.Parcelable;

public class HostAppModel implements Parcelable {

    private String mHost;
    private int mPort;
    private String mUsername;
    private String mSshKeyLabel;
    private String mPassword;
    private String mPrivateKey;
    private String mPublicKey;
    private String mPassphrase;

    /**
     * The parameter order differs from the field order: password comes before sshKeyLabel here.
     * The parcel order differs again, with the key label last.
     */
    public HostAppModel(String host, int port, String username, String password, String sshKeyLabel, String privateKey, String publicKey, String passphrase) {
        mHost = host;
        mPort = port;
        mUsername = username;
        mSshKeyLabel = sshKeyLabel;
        mPassword = password;
        mPrivateKey = privateKey;
        mPublicKey = publicKey;
        mPassphrase = passphrase;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Returns zero because only strings and an int are written, with no file descriptors.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or #PARCELABLE_WRITE_RETURN_VALUE.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes host, port, username, password, private key, public key, passphrase, then key
        // label. The key label is last, although the constructor takes it as its fifth argument.
        dest.writeString(mHost);
        dest.writeInt(mPort);
        dest.writeString(mUsername);
        dest.writeString(mPassword);
        dest.writeString(mPrivateKey);
        dest.writeString(mPublicKey);
        dest.writeString(mPassphrase);
        dest.writeString(mSshKeyLabel);

    }

    /**
     * Reads in exactly the order writeToParcel writes. If either side is reordered, values land in
     * the wrong fields; for example, swapping the first two string reads would put the user name
     * into mHost.
     */
    protected HostAppModel(Parcel in) {
        mHost = in.readString();
        mPort = in.readInt();
        mUsername = in.readString();
        mPassword = in.readString();
        mPrivateKey = in.readString();
        mPublicKey = in.readString();
        mPassphrase = in.readString();
        mSshKeyLabel = in.readString();
    }



    /**
     * createFromParcel delegates to the Parcel constructor. newArray allocates typed arrays when
     * Android reads arrays of this type from a Parcel.
     */
    public static final Creator<HostAppModel> CREATOR = new Creator<HostAppModel>() {
        @Override
        public HostAppModel createFromParcel(Parcel source) {return new HostAppModel(source);}

        @Override
        public HostAppModel[] newArray(int size) {
            return new HostAppModel[size];
        }
    };

    public String getHost() {
        return mHost;
    }

    public String getPassphrase() {
        return mPassphrase;
    }

    public String getPassword() {
        return mPassword;
    }

    public int getPort() {
        return mPort;
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }

    public String getPublicKey() {
        return mPublicKey;
    }

    public String getSshKeyLabel() {
        return mSshKeyLabel;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void setPassphrase(String passphrase) {
        mPassphrase = passphrase;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public void setPrivateKey(String privateKey) {
        mPrivateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        mPublicKey = publicKey;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
}
