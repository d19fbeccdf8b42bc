package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;

/**
 * Database adapter, that provides interface to the last_connection_cache table: history entries
 * fetched from the server and not yet moved into last_connection.
 */
public class LastConnectionCacheDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    public LastConnectionCacheDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "last_connection_cache";
    }

    @Override
    public LastConnectionDbModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return new LastConnectionDbModel(cursor);
    }
}
