package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the multi_key table: the team's multi-key (one key pair per member device, kept by
 * the server) with its name and the username it logs in with.
 */
public class MultiKeyDBModel extends SyncableModel {

    private String name;
    private String username;

    public MultiKeyDBModel(String name, String username, long idOnServer, String updatedAtTime, int status) {
        super(idOnServer, status, updatedAtTime);
        this.name = name;
        this.username = username;
    }

    public MultiKeyDBModel(Cursor cursor) {
        super(cursor);
        name = getString(cursor, "name");
        username = getString(cursor, "username");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("name", name);
        values.put("username", username);
        return values;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
