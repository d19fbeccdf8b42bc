/*
 * Maps a proxy row between a Cursor, its Java fields and ContentValues. SyncableModel reads and
 * writes the sync columns, and this class adds type, host, port and identity_id after them. A
 * model built in memory is stored through toContentValues, and a row read back from the table
 * comes through the Cursor constructor.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the proxy table: the proxy an SSH config connects through (type name of ProxyType,
 * host, port) and the identity (by local id) it logs in with.
 */
public class ProxyDBModel extends SyncableModel {

    private String type;
    private String host;
    private int port;
    private Long identityId;

    /**
     * A new proxy with no identity; the sync fields keep their defaults, so the local id is -1,
     * the server id 0 and the status 0.
     */
    public ProxyDBModel(String type, String host, int port) {
        this.type = type;
        this.host = host;
        this.port = port;
    }

    public ProxyDBModel(String type, String host, int port, Long identityId, long idOnServer,
                        int status, String updatedAtTime) {
        super(idOnServer, status, updatedAtTime);
        this.type = type;
        this.host = host;
        this.port = port;
        this.identityId = identityId;
    }

    public ProxyDBModel(Cursor cursor) {
        super(cursor);
        type = getString(cursor, "type");
        host = getString(cursor, "host");
        port = cursor.getInt(cursor.getColumnIndexOrThrow("port"));
        // identity_id may be NULL; the getLong helper turns that into a null Long rather than 0.
        identityId = getLong(cursor, "identity_id");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("type", type);
        values.put("host", host);
        values.put("port", port);
        // A null identity is written as SQL NULL, so an update clears the column.
        putNullable(values, "identity_id", identityId);
        return values;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public Long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }
}
