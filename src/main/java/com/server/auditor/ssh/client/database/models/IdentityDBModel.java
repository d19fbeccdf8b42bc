/*
 * Represents one identity row (title, username, password, optional SSH key and biometric key ids,
 * and a visibility flag), read from a cursor and written back as ContentValues over the
 * SyncableModel sync columns. Three constructors build the model in memory: with key ids, without
 * them, or with a server id, status and update time that are passed to the base class.
 * convertToIdentity turns the model into an Identity that carries the local row id.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.models.Identity;

/**
 * A row of the identity table: a username, a password and a link to an SSH key or to a biometric
 * key (by local id). A hidden identity (not visible) belongs to one host config and is not listed
 * in the keychain.
 */
public class IdentityDBModel extends SyncableModel {

    private String title;
    private String username;
    private String password;
    private Long sshKeyId;
    private Long biometricKeyId;
    private boolean visible;

    public IdentityDBModel(String username, String password, String title, boolean visible) {
        this.username = username;
        this.password = password;
        this.title = title;
        this.visible = visible;
    }

    public IdentityDBModel(String username, String password, String title, Long sshKeyId,
                           Long biometricKeyId, boolean visible) {
        // Delegates the shared fields to the shorter constructor, then adds the key ids; either id
        // may be null, meaning no key of that kind.
        this(username, password, title, visible);
        this.sshKeyId = sshKeyId;
        this.biometricKeyId = biometricKeyId;
    }

    public IdentityDBModel(String username, String password, String title, long idOnServer,
                           int status, String updatedAtTime, boolean visible) {
        // Server id, status and update time go to the base class; the key ids stay null here, so
        // an identity built this way has no key links until the setters are used.
        super(idOnServer, status, updatedAtTime);
        this.username = username;
        this.password = password;
        this.title = title;
        this.visible = visible;
    }

    public IdentityDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, "title");
        username = getString(cursor, "username");
        password = getString(cursor, "password");
        sshKeyId = getLong(cursor, "ssh_key_id");
        biometricKeyId = getLong(cursor, "biometric_key_id");
        // Stored as an integer column, which toContentValues writes as 1 or 0.
        visible = getBoolean(cursor, "is_visible");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("title", title);
        values.put("username", username);
        values.put("password", password);
        putNullable(values, "ssh_key_id", sshKeyId);
        putNullable(values, "biometric_key_id", biometricKeyId);
        values.put("is_visible", visible ? 1 : 0);
        return values;
    }

    /** The identity without its key: the model holds only the key's id. */
    public Identity convertToIdentity() {
        // The local row id from idInDatabase, not the server id, goes into the Identity;
        // biometricKeyId is not passed on at all.
        return new Identity(title, username, password, null, idInDatabase, visible);
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getSshKeyId() {
        return sshKeyId;
    }

    public void setSshKeyId(Long sshKeyId) {
        this.sshKeyId = sshKeyId;
    }

    public Long getBiometricKeyId() {
        return biometricKeyId;
    }

    public void setBiometricKeyId(Long biometricKeyId) {
        this.biometricKeyId = biometricKeyId;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
