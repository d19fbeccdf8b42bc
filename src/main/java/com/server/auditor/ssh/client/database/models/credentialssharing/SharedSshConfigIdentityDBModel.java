package com.server.auditor.ssh.client.database.models.credentialssharing;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SyncableModel;

/**
 * A row of the shared_ssh_config_identity table: the identity an SSH config of a shared host
 * or group gives to the team (credentials sharing), kept apart from the config's personal identity.
 */
public class SharedSshConfigIdentityDBModel extends SyncableModel {

    private long sshConfigId;
    private long identityId;

    public SharedSshConfigIdentityDBModel(long sshConfigId, long identityId) {
        this.sshConfigId = sshConfigId;
        this.identityId = identityId;
    }

    public SharedSshConfigIdentityDBModel(Cursor cursor) {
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

    public void setIdentityId(long identityId) {
        this.identityId = identityId;
    }
}
