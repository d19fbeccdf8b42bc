/*
 * Builds the bulk upload for tag-host links on top of the parent's status-1 query and creator
 * choice. The parent drops links whose host fails liveReference, then the tag and host local ids
 * in each record are replaced by server ids or "local/" paths.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostBulk;

import java.util.List;

/** Links whose host is gone or marked deleted are not sent; the tag and the host go up as live references. */
public class TagHostBulkApiAdapter extends BulkApiAdapter<TagHostBulk, TagHostDBModel> {

    /**
     * Used both for filtering and to resolve each record's host reference.
     */
    private final HostsDBAdapter hostsDbAdapter;
    /**
     * Read only to resolve the tag reference; tags never exclude a row.
     */
    private final TagDBAdapter tagDbAdapter;

    public TagHostBulkApiAdapter(TagHostDBAdapter dbAdapter, HostsDBAdapter hostsDbAdapter, TagDBAdapter tagDbAdapter,
                             BulkCreator<? extends TagHostBulk, TagHostDBModel> localCreator,
                             BulkCreator<? extends TagHostBulk, TagHostDBModel> remoteCreator) {
        super(dbAdapter, localCreator, remoteCreator);
        this.hostsDbAdapter = hostsDbAdapter;
        this.tagDbAdapter = tagDbAdapter;
    }

    @Override
    public List<TagHostBulk> getUpdatedBulks() {
        List<TagHostBulk> bulks = super.getUpdatedBulks();
        for (TagHostBulk bulk : bulks) {
            // The cast needs a Long local id or null from the creator, else ClassCastException.
            // Tag 3 with server id 0 becomes "local/3", with server id 15 becomes 15, and a gone
            // or deleted tag becomes null while the link is still sent.
            bulk.tag = BulkCreator.liveReference(tagDbAdapter, (Long) bulk.tag);
            bulk.host = BulkCreator.liveReference(hostsDbAdapter, (Long) bulk.host);
        }
        return bulks;
    }

    @Override
    protected boolean isSendable(TagHostDBModel item) {
        // A null host id, a missing host or a host with status 2 keeps the link out of this
        // upload, and its status stays unchanged.
        return BulkCreator.liveReference(hostsDbAdapter, item.getHostId()) != null;
    }
}
