/*
 * Reads rows of the last_connection table through the content resolver, newest first by
 * created_at, and builds a LastConnectionDbModel from each cursor row. Callers can then wrap those
 * models in UsedHost objects with getItemsForBaseAdapter. The removal overrides pass straight
 * through to the base adapter.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.UsedHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Database adapter, that provides interface to the last_connection table
 *
 */
public class LastConnectionDBAdapter extends DbAdapterAbstract<LastConnectionDbModel> {

    /**
     * Null-safe port comparison: two nulls are equal and a null never equals a value, so (22, 22)
     * gives true and (null, 22) gives false.
     */
    private boolean portsAreEqual(Integer port1, Integer port2) {
        return (port1 != null)? port1.equals(port2) : port2 == null;
    }

    public LastConnectionDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "last_connection";
    }

    @Override
    public LastConnectionDbModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public LastConnectionDbModel createItemFromCursor(Cursor cursor) {
        return new LastConnectionDbModel(cursor);
    }

    /**
     * Queries every column with no filter; the result is empty when the resolver returns a null
     * cursor or the table has no rows.
     */
    public List<LastConnectionDbModel> getFullItemsList() {
        Cursor cursor = mContentResolver.query(
                getContentUri(),
                null,
                null,
                null,
                String.format("%s desc", "created_at")
        );

        List<LastConnectionDbModel> itemList = new ArrayList<>();
        if (cursor != null) {
            // moveToFirst returns false on an empty cursor, which keeps the do-while from reading
            // a row that does not exist.
            if (cursor.moveToFirst()) {
                do {
                    LastConnectionDbModel object = createItemFromCursor(cursor);
                    itemList.add(object);
                } while (cursor.moveToNext());
            }
            // The cursor is closed only after every row has been copied into models.
            cursor.close();
        }

        return itemList;
    }

    @Override
    public List<LastConnectionDbModel> getItemList(String selection, String[] selectionArgs) {
        List<LastConnectionDbModel> connectionList = new ArrayList<>();
        Cursor cursor = mContentResolver.query(
                getContentUri(),
                null,
                selection,
                selectionArgs,
                String.format("%s desc", "created_at")
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    LastConnectionDbModel connection = createItemFromCursor(cursor);
                    if (connection != null) {
                        connectionList.add(connection);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return connectionList;
    }

    /**
     * Produces one UsedHost per connection in the same order; the list itself must not be null.
     */
    public List<UsedHost> getItemsForBaseAdapter(List<LastConnectionDbModel> connections) {
        List<UsedHost> usedHosts = new ArrayList<>();
        for(LastConnectionDbModel connection : connections) {
            usedHosts.add(new UsedHost(connection));
        }
        return usedHosts;
    }

    @Override
    public int remove(String where) {
        return super.remove(where);
    }

    @Override
    public int remove(String where, String[] selectionArgs) {
        return super.remove(where, selectionArgs);
    }

    @Override
    public int removeItemByRemoteId(long id) {
        return super.removeItemByRemoteId(id);
    }

    @Override
    public int removeItemByLocalId(long id) {
        return super.removeItemByLocalId(id);
    }
}
