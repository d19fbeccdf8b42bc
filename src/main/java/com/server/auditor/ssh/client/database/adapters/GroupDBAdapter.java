package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.List;

/**
 * Database adapter, that provides interface to the host_group table
 *
 */
public class GroupDBAdapter extends DbAdapterAbstract<GroupDBModel> {

    public GroupDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return GroupDBModel.TABLE;
    }

    /**
     * Loads the parent group row as well, and through it the parents above; a parent that is no
     * longer stored is left out.
     */
    @Override
    public GroupDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        GroupDBModel group = createItemFromCursor(cursor);
        if (group.getParentGroupId() != null) {
            group.setParentGroupDBModel(getItemByLocalId(group.getParentGroupId()));
        }
        return group;
    }

    @Override
    public GroupDBModel createItemFromCursor(Cursor cursor) {
        return new GroupDBModel(cursor);
    }

    /** The groups directly inside the given group (root groups for null) that are not deleted. */
    public List<GroupDBModel> getItemsListByGroupId(Long groupId) {
        if (groupId == null) {
            return getItemList(GroupDBModel.PARENT_GROUP_ID + " IS NULL AND " + NOT_DELETED);
        }
        return getItemList(GroupDBModel.PARENT_GROUP_ID + "=? AND " + NOT_DELETED, new String[]{String.valueOf(groupId)});
    }
}
