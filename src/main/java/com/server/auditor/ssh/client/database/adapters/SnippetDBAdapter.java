/*
 * Maps snippet rows to SnippetDBModel objects and adds lookups by title and by package. It also
 * wraps the snippets that are not deleted as SnippetItem list entries.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Database adapter, that provides interface to the snippet table
 *
 */
public class SnippetDBAdapter extends DbAdapterAbstract<SnippetDBModel> {

    public SnippetDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "snippet";
    }

    @Override
    public SnippetDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public SnippetDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetDBModel(cursor);
    }

    /**
     * The first snippet not deleted with this title, or null.
     */
    public SnippetDBModel getDBItemByLabel(String label) {
        // The title goes in as a selection argument rather than into the SQL text, so quotes in it
        // cannot change the query.
        return getItem(SnippetDBModel.COLUMN_TITLE + "=? AND " + NOT_DELETED, new String[]{label});
    }

    /**
     * The snippets not deleted inside the package with this local id.
     */
    public List<SnippetDBModel> getSnippetModelsByPackageId(long packageId) {
        // The local id is turned into a string because content resolver selection arguments are
        // strings.
        return getItemList(SnippetDBModel.COLUMN_PACKAGE_ID + "=? AND " + NOT_DELETED,
                new String[]{String.valueOf(packageId)});
    }

    /**
     * Returns one SnippetItem per snippet that is not deleted, in the order the base query gives,
     * or an empty list when there are none.
     */
    public List<SnippetItem> getAllSnippetItems() {
        List<SnippetItem> items = new ArrayList<>();
        for (SnippetDBModel model : getItemListWhichNotDeleted()) {
            items.add(new SnippetItem(model));
        }
        return items;
    }
}
