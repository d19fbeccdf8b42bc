package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;

import app.util.HostListSerializer;

/**
 * Database adapter, that provides interface to the chain_hosts table
 *
 */
public class ChainHostsDBAdapter extends DbAdapterAbstract<ChainHostsDBModel> {

    private LongFunction<Host> hostLoader;

    public ChainHostsDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "chain_hosts";
    }

    @Override
    public ChainHostsDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public ChainHostsDBModel createItemFromCursor(Cursor cursor) {
        return new ChainHostsDBModel(cursor);
    }

    /**
     * The chain of this SSH config that is not deleted, or null.
     */
    public ChainHostsDBModel getChainHostByConfigId(Long sshConfigId) {
        if (sshConfigId == null) {
            return null;
        }
        return getItem(NOT_DELETED + " AND ssh_config_id=?", new String[]{String.valueOf(sshConfigId)});
    }

    public int editByConfigId(Long sshConfigId, ContentValues values) {
        return mContentResolver.update(getContentUri(), values, "ssh_config_id=?",
                new String[]{String.valueOf(sshConfigId)});
    }

    /**
     * Builds the Host of a host row by its local id (ServiceLocator sets HostDBRepository.getHost
     * here, as for HostsDBAdapter).
     */
    public void setHostLoader(LongFunction<Host> hostLoader) {
        this.hostLoader = hostLoader;
    }

    /**
     * The chain of this SSH config with its hosts, in chain order, or null when the config has no
     * chain. Hosts that are gone are left out.
     */
    public ChainingHost getChainHostAppModelByConfigId(Long sshConfigId) {
        ChainHostsDBModel chain = getChainHostByConfigId(sshConfigId);
        if (chain == null) {
            return null;
        }
        List<Host> hosts = new ArrayList<>();
        for (Long hostId : HostListSerializer.deserialize(chain.getChainigHosts())) {
            Host host = hostLoader.apply(hostId);
            if (host != null) {
                hosts.add(host);
            }
        }
        return new ChainingHost(sshConfigId, hosts);
    }
}
