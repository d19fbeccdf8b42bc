package com.server.auditor.ssh.client.synchronization.api.models.chainhost;

import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** ChainHost record as the server's full-data download sends it. */
public class ChainHostFullData extends SyncableFullData {
}
