package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;

/**
 * Database adapter, that provides interface to the host table
 *
 */
public class HostsDBAdapter extends DbAdapterAbstract<HostDBModel> {

    private LongFunction<Host> hostLoader;

    public HostsDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return HostDBModel.TABLE;
    }

    @Override
    public HostDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public HostDBModel createItemFromCursor(Cursor cursor) {
        return new HostDBModel(cursor);
    }

    /** The hosts directly in the given group (hosts without a group for null) that are not deleted. */
    public List<HostDBModel> getItemsListByGroupId(Long groupId) {
        if (groupId == null) {
            return getItemList(HostDBModel.GROUP_ID + " IS NULL AND " + NOT_DELETED);
        }
        return getItemList(HostDBModel.GROUP_ID + "=? AND " + NOT_DELETED, new String[]{String.valueOf(groupId)});
    }

    /** How many hosts that are not deleted sit directly in the given group. */
    public int getItemsCountWhichNotDeleted(long groupId) {
        return getItemsListByGroupId(groupId).size();
    }

    /**
     * Builds the Host of a host row by its local id (ServiceLocator sets HostDBRepository.getHost
     * here).
     */
    public void setHostLoader(LongFunction<Host> hostLoader) {
        this.hostLoader = hostLoader;
    }

    /**
     * Every host that is not deleted, built with its group, configs, identities, proxy and startup
     * snippet; a host that cannot be built is left out.
     */
    public List<Host> getItemsForBaseAdapter() {
        List<Host> hosts = new ArrayList<>();
        for (HostDBModel model : getItemListWhichNotDeleted()) {
            Host host = hostLoader.apply(model.getIdInDatabase());
            if (host != null) {
                hosts.add(host);
            }
        }
        return hosts;
    }
}
