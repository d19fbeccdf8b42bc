package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

/**
 * Base of the rows that the cloud sync keeps: local id, server id, sync status, update time,
 * shared flag and the synced content. Status marks: STATUS_SYNCED (0) the row matches the
 * server, STATUS_UPDATED (1) the row was changed here and is still to be sent (a row without a
 * server id is a new one), STATUS_DELETED (2) the row was deleted here and the server is still
 * to be told.
 */
public abstract class SyncableModel implements DatabaseModel {

    public static final int STATUS_SYNCED = 0;
    public static final int STATUS_UPDATED = 1;
    public static final int STATUS_DELETED = 2;

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ID_ON_SERVER = "id_on_server";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_UPDATED_AT = "updated_at";
    public static final String COLUMN_SHARED = "is_shared";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_NEED_UPDATE_CONTENT = "need_update_content";

    protected long idInDatabase = -1;
    protected long idOnServer;
    protected int status;
    protected String updatedAtTime;
    protected boolean shared;
    protected String content;
    protected boolean needUpdateContent;

    protected SyncableModel() {
    }

    protected SyncableModel(long idOnServer, int status, String updatedAtTime) {
        this.idOnServer = idOnServer;
        this.status = status;
        this.updatedAtTime = updatedAtTime;
    }

    protected SyncableModel(Cursor cursor) {
        idInDatabase = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID));
        Long remoteId = getLong(cursor, COLUMN_ID_ON_SERVER);
        idOnServer = remoteId == null ? 0 : remoteId;
        status = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_STATUS));
        updatedAtTime = getString(cursor, COLUMN_UPDATED_AT);
        shared = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SHARED)) != 0;
        content = getString(cursor, COLUMN_CONTENT);
        needUpdateContent = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NEED_UPDATE_CONTENT)) != 0;
    }

    protected SyncableModel(Parcel in) {
        idInDatabase = in.readLong();
        idOnServer = in.readLong();
        status = in.readInt();
        updatedAtTime = in.readString();
        shared = in.readInt() != 0;
        content = in.readString();
        needUpdateContent = in.readInt() != 0;
    }

    /** Writes the fields read by the Parcel constructor, in the same order. */
    protected void writeSyncableFields(Parcel dest) {
        dest.writeLong(idInDatabase);
        dest.writeLong(idOnServer);
        dest.writeInt(status);
        dest.writeString(updatedAtTime);
        dest.writeInt(shared ? 1 : 0);
        dest.writeString(content);
        dest.writeInt(needUpdateContent ? 1 : 0);
    }

    /** The sync columns; subclasses add their own columns to this. A server id of 0 is stored as null. */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (idOnServer > 0) {
            values.put(COLUMN_ID_ON_SERVER, idOnServer);
        } else {
            values.putNull(COLUMN_ID_ON_SERVER);
        }
        values.put(COLUMN_STATUS, status);
        values.put(COLUMN_UPDATED_AT, updatedAtTime);
        values.put(COLUMN_SHARED, shared ? 1 : 0);
        values.put(COLUMN_CONTENT, content);
        values.put(COLUMN_NEED_UPDATE_CONTENT, needUpdateContent ? 1 : 0);
        return values;
    }

    /** The value of a nullable integer column, or null. */
    protected static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    protected static Integer getInteger(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    protected static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    protected static boolean getBoolean(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column)) != 0;
    }

    protected static void putNullable(ContentValues values, String column, Long value) {
        if (value == null) {
            values.putNull(column);
        } else {
            values.put(column, value);
        }
    }

    public long getIdInDatabase() {
        return idInDatabase;
    }

    public void setIdInDatabase(long idInDatabase) {
        this.idInDatabase = idInDatabase;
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

    public String getUpdatedAtTime() {
        return updatedAtTime;
    }

    public void setUpdatedAtTime(String updatedAtTime) {
        this.updatedAtTime = updatedAtTime;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isNeedUpdateContent() {
        return needUpdateContent;
    }

    public void setNeedUpdateContent(boolean needUpdateContent) {
        this.needUpdateContent = needUpdateContent;
    }
}
