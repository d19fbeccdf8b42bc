package com.server.auditor.ssh.client.synchronization.api.models.snippethost;

import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;

/** SnippetHost record as the server's full-data download sends it. */
public class SnippetHostFullData extends SyncableFullData {
}
