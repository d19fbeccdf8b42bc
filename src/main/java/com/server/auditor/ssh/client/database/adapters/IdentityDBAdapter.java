package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;

/**
 * Database adapter, that provides interface to the identity table
 *
 */
public class IdentityDBAdapter extends DbAdapterAbstract<IdentityDBModel> {

    public IdentityDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "identity";
    }

    @Override
    public IdentityDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public IdentityDBModel createItemFromCursor(Cursor cursor) {
        return new IdentityDBModel(cursor);
    }

    /**
     * Counts the identities shown in the keychain: visible and not deleted.
     */
    public int getVisibleItemsCountWhichNotDeleted() {
        return getItemCount(NOT_DELETED + " AND is_visible=1");
    }
}
