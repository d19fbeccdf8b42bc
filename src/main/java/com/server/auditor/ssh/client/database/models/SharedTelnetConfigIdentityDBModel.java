package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the shared_telnet_config_identity table: the identity a Telnet config of a shared host
 * or group gives to the team (credentials sharing), kept apart from the config's personal identity.
 */
public class SharedTelnetConfigIdentityDBModel extends SyncableModel {

    private long telnetConfigId;
    private long identityId;

    public SharedTelnetConfigIdentityDBModel(long telnetConfigId, long identityId) {
        this.telnetConfigId = telnetConfigId;
        this.identityId = identityId;
    }

    public SharedTelnetConfigIdentityDBModel(Cursor cursor) {
        super(cursor);
        telnetConfigId = cursor.getLong(cursor.getColumnIndexOrThrow("telnet_config_id"));
        identityId = cursor.getLong(cursor.getColumnIndexOrThrow("identity_id"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("telnet_config_id", telnetConfigId);
        values.put("identity_id", identityId);
        return values;
    }

    public long getTelnetConfigId() {
        return telnetConfigId;
    }

    public long getIdentityId() {
        return identityId;
    }
}
