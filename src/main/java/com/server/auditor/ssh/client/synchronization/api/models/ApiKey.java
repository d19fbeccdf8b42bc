/*
 * Holds the account's API key data. Gson fills the five fields from the JSON names in the
 * SerializedName annotations. Android passes the object between components as a Parcel, and
 * saveApiKey hands it to the AppStorage singleton. The parcel constructor must read the fields in
 * the same order writeToParcel writes them.
 */
package com.server.auditor.ssh.client.synchronization.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet;

import storage.KeyValueStorage;

/**
 * The account's device key as the server hands it out at sign-in: the key sent in the
 * Authorization header, the account's username and the salts the local encryption keys are
 * derived from.
 */
public class ApiKey implements Parcelable {
    @SerializedName("username")
    private String username;
    @SerializedName("key")
    private String key;
    @SerializedName("salt")
    private String base64Salt;
    @SerializedName("hmac_salt")
    private String base64HMacSalt;
    /**
     * Written and read with writeSerializable and readSerializable, so it travels through the
     * parcel as a Java-serialized object.
     */
    @SerializedName("personal_keyset")
    private EncryptedPersonalKeySet personalKeySet;

    public ApiKey(String username, String key, String base64Salt, String base64HMacSalt, EncryptedPersonalKeySet personalKeySet) {
        this.username = username;
        this.key = key;
        this.base64Salt = base64Salt;
        this.base64HMacSalt = base64HMacSalt;
        this.personalKeySet = personalKeySet;
    }

    /**
     * Reads username, key, salt, HMAC salt and keyset in the order writeToParcel writes them.
     * Swapping two readString calls would silently swap those values, since all four are strings.
     */
    protected ApiKey(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(),
                (EncryptedPersonalKeySet) in.readSerializable());
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getKey() {
        return key;
    }

    public String getBase64Salt() {
        return base64Salt;
    }

    public void setBase64Salt(String base64Salt) {
        this.base64Salt = base64Salt;
    }

    public String getBase64HMacSalt() {
        return base64HMacSalt;
    }

    public void setBase64HMacSalt(String base64HMacSalt) {
        this.base64HMacSalt = base64HMacSalt;
    }

    public EncryptedPersonalKeySet getPersonalKeySet() {
        return personalKeySet;
    }

    /** Stores this key's fields in the given storage, under the keys AppStorage reads them by. */
    public void saveApiKey(KeyValueStorage storage) {
        AppStorage.getInstance().setApiKey(storage, this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(key);
        dest.writeString(base64Salt);
        dest.writeString(base64HMacSalt);
        dest.writeSerializable(personalKeySet);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android needs this public static CREATOR field to rebuild an ApiKey from a parcel, and
     * createFromParcel uses the protected parcel constructor.
     */
    public static final Creator<ApiKey> CREATOR = new Creator<ApiKey>() {
        @Override
        public ApiKey createFromParcel(Parcel in) {
            return new ApiKey(in);
        }

        @Override
        public ApiKey[] newArray(int size) {
            return new ApiKey[size];
        }
    };
}
