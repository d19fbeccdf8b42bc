/*
 * Maps content-resolver calls onto the DbHelper database. Each operation reads the table name from
 * the uri and passes selection, values and arguments unchanged to SQLiteDatabase. The helper is
 * made in onCreate and shared by every call, and getContentUri builds the uris that table() reads
 * back.
 */
package com.server.auditor.ssh.client.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the tables of the one DbHelper database to the DB adapters. A uri names its table in
 * its first path segment: content://AUTHORITY/table.
 */
public class DbContentProvider extends ContentProvider {

    /**
     * Must match the authority this provider is registered under, or resolver calls on
     * getContentUri uris find no provider.
     */
    public static final String AUTHORITY = "com.server.auditor.ssh.client.provider";

    private DbHelper helper;

    public static Uri getContentUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public boolean onCreate() {
        // The database file is opened only on the first getReadableDatabase or getWritableDatabase
        // call.
        helper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Throws when the row breaks a constraint of its table (a unique tag title, for one). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows share one transaction: if any insertOrThrow throws, endTransaction runs without
        // the success mark and the whole batch is rolled back.
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                db.insertOrThrow(table(uri), null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The count of rows given, reached only when every row was inserted.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
