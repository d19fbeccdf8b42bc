/*
 * Gson reads one tag-to-host link of the full-data download, where both ends arrive as
 * WithRecourseId objects rather than TagHostBulk's plain tag and host values.
 */
package com.server.auditor.ssh.client.synchronization.api.models.taghost;

import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** TagHost record as the server's full-data download sends it. */
public class TagHostFullData extends SyncableFullData {

    @SerializedName("tag")
    public WithRecourseId tag;
    @SerializedName("host")
    public WithRecourseId host;
}
