package com.server.auditor.ssh.client.synchronization.api.models.taghost;

import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** TagHost record as the server's full-data download sends it. */
public class TagHostFullData extends SyncableFullData {
}
