/*
 * Maps tag_host rows to TagHostDBModel objects. The table name comes from TagHostDBModel.TABLE,
 * and all queries are left to the shared adapter base.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.TagHostDBModel;

/**
 * Database adapter, that provides interface to the tag_host table
 *
 */
public class TagHostDBAdapter extends DbAdapterAbstract<TagHostDBModel> {

    public TagHostDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return TagHostDBModel.TABLE;
    }

    @Override
    public TagHostDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        // A tag_host row loads no other rows here, so the plain cursor mapping is enough.
        return createItemFromCursor(cursor);
    }

    @Override
    public TagHostDBModel createItemFromCursor(Cursor cursor) {
        return new TagHostDBModel(cursor);
    }
}
