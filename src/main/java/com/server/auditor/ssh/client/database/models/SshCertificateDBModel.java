/*
 * Maps a certificate row between a Cursor and ContentValues; SyncableModel handles the sync
 * columns, and this class adds the certificate text and key id after them.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the ssh_certificate table: a certificate (its text) for the SSH key with local id
 * keyId.
 */
public class SshCertificateDBModel extends SyncableModel {

    private String material;
    /**
     * Local id of the key row, read and written as a plain number.
     */
    private long keyId;

    public SshCertificateDBModel(String material, long keyId, boolean shared) {
        this.material = material;
        this.keyId = keyId;
        // Sets the inherited flag that SyncableModel stores in is_shared.
        this.shared = shared;
    }

    public SshCertificateDBModel(Cursor cursor) {
        super(cursor);
        material = getString(cursor, "material");
        keyId = cursor.getLong(cursor.getColumnIndexOrThrow("key_id"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("material", material);
        values.put("key_id", keyId);
        return values;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public long getKeyId() {
        return keyId;
    }
}
