/*
 * Maps an SSH key row between a Cursor, ContentValues and a Parcel, so a key can be stored and
 * handed between Android components. Every path handles the sync fields through SyncableModel
 * first and then the seven key fields in one fixed order. The Parcel constructor and writeToParcel
 * must keep that order in step. The created_at column is held in the dateTime field.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the ssh_key table: an SSH key pair with its label and passphrase. A key kept in the
 * Android keystore (biometric key) has a biometric alias and no private key here.
 */
public class SshKeyDBModel extends SyncableModel implements Parcelable {

    private String label;
    private String passphrase;
    private String privateKey;
    private String publicKey;
    private String keyType;
    private String biometricAlias;
    /**
     * Creation time as stored text in created_at; the class only carries it.
     */
    private String dateTime;

    /**
     * Key type, biometric alias and creation time stay null.
     */
    public SshKeyDBModel(String label, String passphrase, String privateKey, String publicKey) {
        this.label = label;
        this.passphrase = passphrase;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    /**
     * Fills the four basic fields through the other constructor first.
     */
    public SshKeyDBModel(String label, String passphrase, String privateKey, String publicKey,
                         String keyType, String biometricAlias, String dateTime) {
        this(label, passphrase, privateKey, publicKey);
        this.keyType = keyType;
        this.biometricAlias = biometricAlias;
        this.dateTime = dateTime;
    }

    public SshKeyDBModel(Cursor cursor) {
        super(cursor);
        label = getString(cursor, "label");
        passphrase = getString(cursor, "passphrase");
        privateKey = getString(cursor, "private_key");
        publicKey = getString(cursor, "public_key");
        keyType = getString(cursor, "key_type");
        biometricAlias = getString(cursor, "biometric_alias");
        // The dateTime field is read from the created_at column, not from a column with its own
        // name.
        dateTime = getString(cursor, "created_at");
    }

    /**
     * Reads the key fields in the order writeToParcel writes them, after super(in) has read the
     * sync fields.
     */
    protected SshKeyDBModel(Parcel in) {
        super(in);
        label = in.readString();
        passphrase = in.readString();
        privateKey = in.readString();
        publicKey = in.readString();
        keyType = in.readString();
        biometricAlias = in.readString();
        dateTime = in.readString();
    }

    /**
     * Parcelable needs this to rebuild keys through the Parcel constructor.
     */
    public static final Creator<SshKeyDBModel> CREATOR = new Creator<SshKeyDBModel>() {
        @Override
        public SshKeyDBModel createFromParcel(Parcel in) {
            return new SshKeyDBModel(in);
        }

        @Override
        public SshKeyDBModel[] newArray(int size) {
            return new SshKeyDBModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sync fields go first, matching super(in) in the Parcel constructor; a new field must be
        // written here and read there at the same position.
        writeSyncableFields(dest);
        dest.writeString(label);
        dest.writeString(passphrase);
        dest.writeString(privateKey);
        dest.writeString(publicKey);
        dest.writeString(keyType);
        dest.writeString(biometricAlias);
        dest.writeString(dateTime);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public ContentValues toContentValues() {
        // Every key column is put, null values included, so an update rewrites all of them.
        ContentValues values = super.toContentValues();
        values.put("label", label);
        values.put("passphrase", passphrase);
        values.put("private_key", privateKey);
        values.put("public_key", publicKey);
        values.put("key_type", keyType);
        values.put("biometric_alias", biometricAlias);
        values.put("created_at", dateTime);
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    /**
     * No setter exists for the key material, so only the constructors set the private and public
     * keys.
     */
    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getBiometricAlias() {
        return biometricAlias;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /** The key as the editors show it: its label. */
    @Override
    public String toString() {
        return label;
    }
}
