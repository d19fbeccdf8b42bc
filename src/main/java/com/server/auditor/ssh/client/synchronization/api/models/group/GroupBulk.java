package com.server.auditor.ssh.client.synchronization.api.models.group;

import app.prefs.Encrypted;
import com.google.gson.annotations.SerializedName;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.SyncableBulk;

/** Upload record of one GroupDBModel row; references to other rows are server ids, or paths ending in the local id of a row not synced yet. */
public class GroupBulk extends SyncableBulk {

    @Encrypted
    @SerializedName("label")
    public String label;
    @SerializedName("parent_group")
    public Object parentGroup;
    @SerializedName("ssh_config")
    public Object sshConfig;
    @SerializedName("telnet_config")
    public Object telnetConfig;

    /** For records built from downloaded values rather than from a local row (the V3/V5 records). */
    protected GroupBulk() {
    }

    public GroupBulk(GroupDBModel item) {
        super(item);
        label = item.getTitle();
        parentGroup = item.getParentGroupId();
        sshConfig = item.getSshConfigId();
        telnetConfig = item.getTelnetConfigId();
    }
}
