/*
 * Maps a tag-to-host link between a Cursor and ContentValues; the sync columns come from
 * SyncableModel, and the two local ids are added after them.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the tag_host table: one tag put on one host, both by local id.
 */
public class TagHostDBModel extends SyncableModel {

    /**
     * Table and column names used by both the Cursor constructor and toContentValues.
     */
    public static final String TABLE = "tag_host";
    public static final String TAG_ID = "tag_id";
    public static final String HOST_ID = "host_id";

    private long tagId;
    private long hostId;

    /**
     * A new link with default sync fields: local id -1 and server id 0.
     */
    public TagHostDBModel(long tagId, long hostId) {
        this.tagId = tagId;
        this.hostId = hostId;
    }

    public TagHostDBModel(Cursor cursor) {
        super(cursor);
        tagId = cursor.getLong(cursor.getColumnIndexOrThrow(TAG_ID));
        hostId = cursor.getLong(cursor.getColumnIndexOrThrow(HOST_ID));
    }

    @Override
    public ContentValues toContentValues() {
        // Sync columns go first, then both ids, so one insert writes the full row.
        ContentValues values = super.toContentValues();
        values.put(TAG_ID, tagId);
        values.put(HOST_ID, hostId);
        return values;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }
}
