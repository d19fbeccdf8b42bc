/*
 * Gson fills the two public link fields. Each is a WithRecourseId reference, one to the snippet
 * and one to the host that the downloaded link joins.
 */
package com.server.auditor.ssh.client.synchronization.api.models.snippethost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** SnippetHost record as the server's full-data download sends it. */
public class SnippetHostFullData extends SyncableFullData {

    @SerializedName("snippet")
    public WithRecourseId snippet;
    @SerializedName("host")
    public WithRecourseId host;
}
