/*
 * Maps a snippet package row between a Cursor and ContentValues. SyncableModel handles the sync
 * columns, including is_shared, and this class adds the label.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the snippet_package table: a labelled folder of snippets.
 */
public class SnippetPackageDBModel extends SyncableModel {

    public static final String COLUMN_LABEL = "label";

    private String label;

    public SnippetPackageDBModel(String label, boolean shared) {
        this.label = label;
        // Sets the inherited shared field, which SyncableModel.toContentValues writes to
        // is_shared.
        this.shared = shared;
    }

    /** A package as the server sent it. */
    public SnippetPackageDBModel(String label, boolean shared, long idOnServer, String updatedAtTime, int status) {
        super(idOnServer, status, updatedAtTime);
        this.label = label;
        this.shared = shared;
    }

    public SnippetPackageDBModel(Cursor cursor) {
        super(cursor);
        // Only the label is read here; the base constructor reads the shared flag.
        label = getString(cursor, COLUMN_LABEL);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(COLUMN_LABEL, label);
        return values;
    }

    public String getLabel() {
        return label;
    }
}
