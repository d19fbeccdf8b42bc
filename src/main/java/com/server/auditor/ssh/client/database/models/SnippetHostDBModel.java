/*
 * Maps a snippet-to-host link between a Cursor and ContentValues, and compares links by what they
 * join. Equality ignores local ids and sync state, so a set of links holds each snippet and host
 * pair once.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the snippet_host table: a default host of a snippet, both by local id.
 */
public class SnippetHostDBModel extends SyncableModel {

    public static final String COLUMN_SNIPPET_ID = "snippet_id";
    public static final String COLUMN_HOST_ID = "host_id";

    private long snippetId;
    private long hostId;

    /**
     * A new link with default sync fields: local id -1 and server id 0.
     */
    public SnippetHostDBModel(long snippetId, long hostId) {
        this.snippetId = snippetId;
        this.hostId = hostId;
    }

    public SnippetHostDBModel(Cursor cursor) {
        super(cursor);
        snippetId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_SNIPPET_ID));
        hostId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_HOST_ID));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(COLUMN_SNIPPET_ID, snippetId);
        values.put(COLUMN_HOST_ID, hostId);
        return values;
    }

    public long getSnippetId() {
        return snippetId;
    }

    public void setSnippetId(long snippetId) {
        this.snippetId = snippetId;
    }

    public long getHostId() {
        return hostId;
    }

    /** Two links are equal when they join the same snippet and host, whatever their row ids. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses of this model.
        if (!(o instanceof SnippetHostDBModel)) return false;
        SnippetHostDBModel other = (SnippetHostDBModel) o;
        return snippetId == other.snippetId && hostId == other.hostId;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the two ids; for snippet 1 and host 2 it gives 31 * 1 + 2
        // = 33.
        return 31 * Long.hashCode(snippetId) + Long.hashCode(hostId);
    }
}
