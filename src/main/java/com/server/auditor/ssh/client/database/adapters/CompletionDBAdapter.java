/*
 * Reads and writes the completion table through DbAdapterAbstract; this class only names the table
 * and builds CompletionDBModel from a row.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.CompletionDBModel;

/**
 * Database adapter, that provides interface to the completion table
 *
 */
public class CompletionDBAdapter extends DbAdapterAbstract<CompletionDBModel> {

    public CompletionDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "completion";
    }

    /**
     * Completion rows hold no ids of other rows, so the full build and the plain build are the
     * same.
     */
    @Override
    public CompletionDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public CompletionDBModel createItemFromCursor(Cursor cursor) {
        return new CompletionDBModel(cursor);
    }
}
