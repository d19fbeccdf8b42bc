package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.TagDBModel;

/**
 * Database adapter, that provides interface to the tag table
 *
 */
public class TagDBAdapter extends DbAdapterAbstract<TagDBModel> {

    public TagDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return TagDBModel.TABLE;
    }

    @Override
    public TagDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public TagDBModel createItemFromCursor(Cursor cursor) {
        return new TagDBModel(cursor);
    }

    /** The tag with this title that is not deleted, or null. */
    public TagDBModel getDBItemByLabel(String title) {
        return getItem(TagDBModel.TITLE + "=? AND " + NOT_DELETED, new String[]{title});
    }
}
