/*
 * Receives a downloaded host. Gson fills the @Encrypted label and address and the plain host
 * fields, and the getters return each value as Gson set it.
 */
package com.server.auditor.ssh.client.synchronization.api.models.host;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

/** Host record as the server's full-data download sends it. */
public class HostFullData extends SyncableFullData {

    @Encrypted
    @SerializedName("label")
    public String label;
    @Encrypted
    @SerializedName("address")
    public String address;
    /**
     * osName has a counterpart in HostBulkV3 but none in HostBulk, so only V3 records send it back
     * up.
     */
    @SerializedName("os_name")
    private String osName;
    @SerializedName("interaction_date")
    private String interactionDate;
    /**
     * The key backspace_as_control_h maps to backspaceType here but to backspaceAsControlH in
     * HostBulk. Being a Boolean, it stays null when the JSON leaves it out.
     */
    @SerializedName("backspace_as_control_h")
    private Boolean backspaceType;
    /**
     * References come as wrappers, while the V3 and V5 upload records take plain Long ids, so
     * building one of those from this record means unwrapping each reference and checking it for
     * null.
     */
    @SerializedName("ssh_config")
    private WithRecourseId sshConfig;
    @SerializedName("telnet_config")
    private WithRecourseId telnetConfig;
    @SerializedName("group")
    private WithRecourseId group;

    public String getOsName() {
        return osName;
    }

    public String getInteractionDate() {
        return interactionDate;
    }

    public Boolean getBackspaceType() {
        return backspaceType;
    }

    public WithRecourseId getSshConfig() {
        return sshConfig;
    }

    public WithRecourseId getTelnetConfig() {
        return telnetConfig;
    }

    public WithRecourseId getGroup() {
        return group;
    }
}
