/*
 * Maps rows of the snippet_host table to SnippetHostDBModel objects. Querying, counting and saving
 * are left to the shared adapter base.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;

/**
 * Database adapter, that provides interface to the snippet_host table
 *
 */
public class SnippetHostDBAdapter extends DbAdapterAbstract<SnippetHostDBModel> {

    public SnippetHostDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "snippet_host";
    }

    @Override
    public SnippetHostDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        // No referenced rows are loaded, so this gives the same model as createItemFromCursor.
        return createItemFromCursor(cursor);
    }

    @Override
    public SnippetHostDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetHostDBModel(cursor);
    }
}
