/*
 * Maps snippet_package rows to SnippetPackageDBModel objects. It also turns the packages that are
 * not deleted into PackageItem entries for the package list.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.models.PackageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Database adapter, that provides interface to the snippet_package table
 *
 */
public class SnippetPackageDBAdapter extends DbAdapterAbstract<SnippetPackageDBModel> {

    public SnippetPackageDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "snippet_package";
    }

    @Override
    public SnippetPackageDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public SnippetPackageDBModel createItemFromCursor(Cursor cursor) {
        return new SnippetPackageDBModel(cursor);
    }

    /**
     * The packages not deleted, as list items; their snippet counts are left for the caller.
     */
    public List<PackageItem> getAllPackageItems() {
        // An empty table gives an empty list, not null.
        List<PackageItem> items = new ArrayList<>();
        for (SnippetPackageDBModel model : getItemListWhichNotDeleted()) {
            // Only the label, the local id and the shared flag are copied, so any other package
            // field is not in the list item.
            items.add(new PackageItem(model.getLabel(), model.getIdInDatabase(), model.isShared()));
        }
        return items;
    }
}
