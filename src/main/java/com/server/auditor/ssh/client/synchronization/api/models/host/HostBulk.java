package com.server.auditor.ssh.client.synchronization.api.models.host;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one HostDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class HostBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("label")
    public String label;
    @Encrypted
    @SerializedName("address")
    public String address;
    @SerializedName("group")
    public Object group;
    @SerializedName("ssh_config")
    public Object sshConfig;
    @SerializedName("telnet_config")
    public Object telnetConfig;
    @SerializedName("backspace_as_control_h")
    public Boolean backspaceAsControlH;
    @SerializedName("interaction_date")
    public String interactionDate;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected HostBulk() {
    }

    public HostBulk(HostDBModel item) {
        super(item);
        label = item.getTitle();
        address = item.getAddress();
        group = item.getGroupId();
        sshConfig = item.getSshConfigId();
        telnetConfig = item.getTelnetConfigId();
        backspaceAsControlH = item.getBackspaceType();
        interactionDate = item.getInteractionDate();
    }
}
