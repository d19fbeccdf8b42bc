/*
 * Maps rows of the local_config table to LocalConfigDBModel objects. Both cursor factories build
 * the model straight from the current row, so no external references are loaded and the two give
 * the same result.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel;

/**
 * Database adapter, that provides interface to the local_config table
 *
 */
public class LocalConfigDBAdapter extends DbAdapterAbstract<LocalConfigDBModel> {

    public LocalConfigDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "local_config";
    }

    @Override
    public LocalConfigDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return new LocalConfigDBModel(cursor);
    }

    @Override
    public LocalConfigDBModel createItemFromCursor(Cursor cursor) {
        return new LocalConfigDBModel(cursor);
    }
}
