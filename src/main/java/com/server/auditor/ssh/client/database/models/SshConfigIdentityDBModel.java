/*
 * Maps the link between an SSH config and an identity between a Cursor and ContentValues. Both ids
 * are local, and the sync columns come from SyncableModel.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the ssh_config_identity table: the identity (by local id) that an SSH config
 * connects with.
 */
public class SshConfigIdentityDBModel extends SyncableModel {

    private long sshConfigId;
    private long identityId;

    /**
     * A new link with default sync fields: local id -1 and server id 0, which is stored as NULL.
     */
    public SshConfigIdentityDBModel(long sshConfigId, long identityId) {
        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }

    public SshConfigIdentityDBModel(Cursor cursor) {
        super(cursor);
        sshConfigId = cursor.getLong(cursor.getColumnIndexOrThrow("ssh_config_id"));
        identityId = cursor.getLong(cursor.getColumnIndexOrThrow("identity_id"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("ssh_config_id", sshConfigId);
        values.put("identity_id", identityId);
        return values;
    }

    public long getSshConfigId() {
        return sshConfigId;
    }

    public long getIdentityId() {
        return identityId;
    }

    /**
     * Points the config at another identity; the row changes only when the values from
     * toContentValues are written back.
     */
    public void setIdentityId(long identityId) {
        this.identityId = identityId;
    }
}
