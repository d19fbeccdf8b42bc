package com.server.auditor.ssh.client.synchronization.api.models.chainhost;

import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.synchronization.api.converters.BulkCreator;

/** Upload record of a link the server has not seen yet. */
public class ChainHostBulkLocal extends ChainHostBulk {

    public static final BulkCreator<ChainHostBulkLocal, ChainHostsDBModel> BULK_CREATOR = ChainHostBulkLocal::new;

    public ChainHostBulkLocal(ChainHostsDBModel item) {
        super(item);
    }
}
