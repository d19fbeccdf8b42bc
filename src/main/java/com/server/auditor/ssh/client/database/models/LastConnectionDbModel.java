/*
 * Represents one connection history entry in last_connection, read from a cursor by column name or
 * built from a HistoryApiModel, and written back as ContentValues. The row id is only read and
 * never written, so inserts and updates leave _id out of their values. idOnServer uses 0 in memory
 * and NULL in the table to mean "no server id", while port stays nullable in both. For entries
 * built from the API model, status, device id and creation date keep their defaults until they are
 * filled through the setters.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryApiModel;

/**
 * A row of the last_connection table: one entry of the connection history. Status 2 marks an
 * entry deleted here whose server copy is still to be removed.
 */
public class LastConnectionDbModel implements DatabaseModel {

    public static final String TABLE = "last_connection";
    public static final String ID = "_id";
    public static final String ID_ON_SERVER = "id_on_server";
    public static final String STATUS = "status";
    public static final String TITLE = "title";
    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String USER_NAME = "user_name";
    public static final String CONNECTION_TYPE = "connection_type";
    public static final String DEVICE_ID = "device_id";
    public static final String CREATED_AT = "created_at";

    /**
     * -1 marks an entry that was not read from the database; only the cursor constructor replaces
     * it.
     */
    private long id = -1;
    private long idOnServer;
    private int status;
    private String title;
    private String host;
    private Integer port;
    private String userName;
    private String connectionType;
    private long deviceId;
    private String createdAt;

    public LastConnectionDbModel(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        int remoteIndex = cursor.getColumnIndexOrThrow(ID_ON_SERVER);
        // A NULL id_on_server becomes 0, which is the value toContentValues turns back into NULL,
        // so an unsynced entry keeps NULL across a read and a write.
        idOnServer = cursor.isNull(remoteIndex) ? 0 : cursor.getLong(remoteIndex);
        status = cursor.getInt(cursor.getColumnIndexOrThrow(STATUS));
        title = cursor.getString(cursor.getColumnIndexOrThrow(TITLE));
        host = cursor.getString(cursor.getColumnIndexOrThrow(HOST));
        int portIndex = cursor.getColumnIndexOrThrow(PORT);
        // isNull is checked first because getInt on a NULL column would not give null, and port
        // must stay nullable.
        port = cursor.isNull(portIndex) ? null : cursor.getInt(portIndex);
        userName = cursor.getString(cursor.getColumnIndexOrThrow(USER_NAME));
        connectionType = cursor.getString(cursor.getColumnIndexOrThrow(CONNECTION_TYPE));
        deviceId = cursor.getLong(cursor.getColumnIndexOrThrow(DEVICE_ID));
        createdAt = cursor.getString(cursor.getColumnIndexOrThrow(CREATED_AT));
    }

    /** A new history entry from its decrypted server form; ids, status and date are set after. */
    public LastConnectionDbModel(HistoryApiModel apiModel) {
        // Only the descriptive fields are taken from the API model; id stays -1, and idOnServer,
        // status, deviceId and createdAt keep their Java defaults until set.
        title = apiModel.getTitle();
        host = apiModel.getHost();
        port = apiModel.getPort();
        userName = apiModel.getUserName();
        connectionType = apiModel.getConnectionType();
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Only positive server ids are written; 0 or a negative value is stored as NULL, so an
        // idOnServer of 0, as after reading a NULL, writes NULL back.
        if (idOnServer > 0) {
            values.put(ID_ON_SERVER, idOnServer);
        } else {
            values.putNull(ID_ON_SERVER);
        }
        values.put(STATUS, status);
        values.put(TITLE, title);
        values.put(HOST, host);
        // ContentValues.put accepts a null Integer, so an entry without a port stores NULL.
        values.put(PORT, port);
        values.put(USER_NAME, userName);
        values.put(CONNECTION_TYPE, connectionType);
        values.put(DEVICE_ID, deviceId);
        values.put(CREATED_AT, createdAt);
        return values;
    }

    public long getId() {
        return id;
    }

    public long getIdOnServer() {
        return idOnServer;
    }

    public void setIdOnServer(long idOnServer) {
        this.idOnServer = idOnServer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
