/*
 * Reuses ChainHostBulk unchanged so that rows already on the server are built through a creator of
 * their own.
 */
package com.server.auditor.ssh.client.synchronization.api.models.chainhost;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;

/** Upload record of a link the server already has. */
public class ChainHostBulkRemote extends ChainHostBulk {

    /**
     * Lets generic upload code build this class from a ChainHostsDBModel through a constructor
     * reference.
     */
    public static final BulkCreator<ChainHostBulkRemote, ChainHostsDBModel> BULK_CREATOR = ChainHostBulkRemote::new;

    public ChainHostBulkRemote(ChainHostsDBModel item) {
        super(item);
    }
}
