/*
 * Receives a downloaded group whose config and parent references arrive as WithRecourseId objects.
 * The getters hand back the wrappers, and parentGroupId unwraps the parent to a plain Long.
 */
package com.server.auditor.ssh.client.synchronization.api.models.group;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** Group record as the server's full-data download sends it. */
public class GroupFullData extends SyncableFullData {

    @Encrypted
    @SerializedName("label")
    public String label;
    /**
     * Each wrapper is null when the JSON leaves it out, so callers must check it before reading
     * its id.
     */
    @SerializedName("ssh_config")
    private WithRecourseId sshConfigId;
    @SerializedName("telnet_config")
    private WithRecourseId telnetConfigId;
    @SerializedName("parent_group")
    private WithRecourseId parentGroupId;

    public WithRecourseId getSshConfigId() {
        return sshConfigId;
    }

    public WithRecourseId getTelnetConfigId() {
        return telnetConfigId;
    }

    public WithRecourseId getParentGroupId() {
        return parentGroupId;
    }

    /** The parent group's server id, or null for a root group. */
    public Long parentGroupId() {
        // A missing wrapper gives null; a wrapper that is present gives its getId() value, so a
        // group whose parent_group key is absent counts as a root group.
        return parentGroupId != null ? parentGroupId.getId() : null;
    }
}
