/*
 * Holds one chain_hosts row, which links an SSH config id to its stored chaining host text, and
 * converts it to and from database columns on top of the sync fields that SyncableModel reads and
 * writes.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the chain_hosts table: the jump hosts of one SSH config, as the host list text of
 * HostListSerializer.
 */
public class ChainHostsDBModel extends SyncableModel {

    private Long sshConfigId;
    private String chainigHosts;

    /**
     * Builds a row that has not been read from the database; its sync fields are left to the base
     * class's no-argument constructor.
     */
    public ChainHostsDBModel(Long sshConfigId, String chainigHosts) {
        this.sshConfigId = sshConfigId;
        this.chainigHosts = chainigHosts;
    }

    public ChainHostsDBModel(Cursor cursor) {
        super(cursor);
        sshConfigId = getLong(cursor, "ssh_config_id");
        chainigHosts = getString(cursor, "chaining_hosts");
    }

    @Override
    public ContentValues toContentValues() {
        // Starts from the base class's values so the sync columns are written together with the
        // two columns of this row.
        ContentValues values = super.toContentValues();
        putNullable(values, "ssh_config_id", sshConfigId);
        values.put("chaining_hosts", chainigHosts);
        return values;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public String getChainigHosts() {
        return chainigHosts;
    }

    public void setChainigHosts(String chainigHosts) {
        this.chainigHosts = chainigHosts;
    }
}
