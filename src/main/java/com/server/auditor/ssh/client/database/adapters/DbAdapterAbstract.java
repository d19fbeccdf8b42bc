package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.server.auditor.ssh.client.database.DbContentProvider;
import com.server.auditor.ssh.client.database.models.DatabaseModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the rows of one table through the app's content provider. Subclasses name the
 * table and build their model from a cursor row. Rows are addressed by their local id (_id) or
 * their server id (id_on_server); the status column carries the sync marks of SyncableModel
 * (0 synced, 1 updated, 2 deleted).
 */
public abstract class DbAdapterAbstract<T extends DatabaseModel> implements AdapterInterface<T> {

    protected static final String ID = "_id";
    protected static final String ID_ON_SERVER = "id_on_server";
    protected static final String STATUS = "status";
    protected static final String NOT_DELETED = STATUS + "!=2";

    protected final ContentResolver mContentResolver;

    public DbAdapterAbstract(ContentResolver resolver) {
        mContentResolver = resolver;
    }

    protected abstract String getTable();

    /** The model of the cursor's current row, with only its own columns. */
    public abstract T createItemFromCursor(Cursor cursor);

    /** The model of the cursor's current row, with the rows it references loaded as well. */
    public abstract T createItemFromCursorWithExternalReferences(Cursor cursor);

    protected Uri getContentUri() {
        return DbContentProvider.getContentUri(getTable());
    }

    /** Inserts the item and returns its new local id. */
    public long add(T item) {
        Uri uri = mContentResolver.insert(getContentUri(), item.toContentValues());
        return ContentUris.parseId(uri);
    }

    public int bulkInsert(ContentValues[] values) {
        return mContentResolver.bulkInsert(getContentUri(), values);
    }

    public int editByLocalId(int id, DatabaseModel item) {
        return mContentResolver.update(getContentUri(), item.toContentValues(), ID + "=?",
                new String[]{String.valueOf(id)});
    }

    public int editByLocalId(long id, ContentValues values) {
        return mContentResolver.update(getContentUri(), values, ID + "=?", new String[]{String.valueOf(id)});
    }

    /** Updates the row with this server id; a record not stored here yet (made on another device) is added. */
    @SuppressWarnings("unchecked")
    public int editByRemoteId(long id, DatabaseModel item) {
        int count = mContentResolver.update(getContentUri(), item.toContentValues(), ID_ON_SERVER + "=?",
                new String[]{String.valueOf(id)});
        return count > 0 ? count : (add((T) item) > 0 ? 1 : 0);
    }

    public T getItemByLocalId(long id) {
        return getItem(ID + "=?", new String[]{String.valueOf(id)});
    }

    public T getItemByRemoteId(long id) {
        return getItem(ID_ON_SERVER + "=?", new String[]{String.valueOf(id)});
    }

    /** The first row matching the selection, or null. */
    public T getItem(String selection) {
        return getItem(selection, null);
    }

    protected T getItem(String selection, String[] selectionArgs) {
        List<T> items = getItemList(selection, selectionArgs);
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public List<T> getItemList(String selection) {
        return getItemList(selection, null);
    }

    public List<T> getItemList(String selection, String[] selectionArgs) {
        List<T> items = new ArrayList<>();
        Cursor cursor = mContentResolver.query(getContentUri(), null, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(createItemFromCursorWithExternalReferences(cursor));
            }
            cursor.close();
        }
        return items;
    }

    public List<T> getItemListWhichNotDeleted() {
        return getItemList(NOT_DELETED);
    }

    /** Rows deleted here whose deletion the server has not taken yet. */
    public List<T> getItemListDeleteFailed() {
        return getItemList(STATUS + "=2");
    }

    /** Server ids of the rows deleted here and not yet deleted on the server. */
    public List<Long> getDeletedRemoteId() {
        List<Long> ids = new ArrayList<>();
        Cursor cursor = mContentResolver.query(getContentUri(), new String[]{ID_ON_SERVER},
                STATUS + "=2 AND " + ID_ON_SERVER + " IS NOT NULL", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return ids;
    }

    public int getItemCount(String selection) {
        Cursor cursor = mContentResolver.query(getContentUri(), new String[]{ID}, selection, null, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getItemsCountWhichNotDeleted() {
        return getItemCount(NOT_DELETED);
    }

    /**
     * True when another row that is not deleted holds the same values as the item in every
     * column but the sync columns.
     */
    public boolean checkOnRepeatInNotDeletedItems(T item) {
        StringBuilder selection = new StringBuilder(NOT_DELETED);
        List<String> args = new ArrayList<>();
        for (Map.Entry<String, Object> entry : item.toContentValues().valueSet()) {
            String column = entry.getKey();
            if (column.equals(ID_ON_SERVER) || column.equals(STATUS) || column.equals(SyncableModel.COLUMN_UPDATED_AT)
                    || column.equals(SyncableModel.COLUMN_CONTENT) || column.equals(SyncableModel.COLUMN_NEED_UPDATE_CONTENT)) {
                continue;
            }
            Object value = entry.getValue();
            if (value == null) {
                selection.append(" AND ").append(column).append(" IS NULL");
            } else {
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                selection.append(" AND ").append(column).append("=?");
                args.add(String.valueOf(value));
            }
        }
        for (T row : getItemList(selection.toString(), args.toArray(new String[0]))) {
            if (!(item instanceof SyncableModel)
                    || ((SyncableModel) row).getIdInDatabase() != ((SyncableModel) item).getIdInDatabase()) {
                return true;
            }
        }
        return false;
    }

    /** Sets the sync status of every row matching the selection. */
    public int setStatus(String selection, int status) {
        return setStatus(selection, null, status);
    }

    public int setStatus(String selection, String[] selectionArgs, int status) {
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        return mContentResolver.update(getContentUri(), values, selection, selectionArgs);
    }

    /**
     * Marks every synced row as changed here, so the next sync sends the whole table again.
     * Deleted rows keep their mark. The argument does not narrow the rows.
     */
    public void markTableAsUpdateFailed(boolean overwriteInProgress) {
        setStatus(STATUS + "=0", SyncableModel.STATUS_UPDATED);
    }

    /** As markTableAsUpdateFailed(boolean), for callers that pass the user id. */
    public void markTableAsUpdateFailed(Integer userId) {
        setStatus(STATUS + "=0", SyncableModel.STATUS_UPDATED);
    }

    public int remove(String where) {
        return remove(where, null);
    }

    public int remove(String where, String[] selectionArgs) {
        return mContentResolver.delete(getContentUri(), where, selectionArgs);
    }

    public int removeItemByLocalId(long id) {
        return remove(ID + "=?", new String[]{String.valueOf(id)});
    }

    public int removeItemByRemoteId(long id) {
        return remove(ID_ON_SERVER + "=?", new String[]{String.valueOf(id)});
    }
}
