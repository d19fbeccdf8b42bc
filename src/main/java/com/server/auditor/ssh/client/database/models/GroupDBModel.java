/*
 * Represents one host_group row: a title, an optional parent group id, optional SSH and telnet
 * config ids and a credentials mode. The row is read from a cursor and written back as
 * ContentValues over the SyncableModel sync columns. Alongside these columns the model carries
 * in-memory state that toContentValues never writes: the parent group object, a nested host count,
 * and the SshProperties and TelnetProperties being edited. Only the four-argument constructor sets
 * both parentGroupId and the parent object, so callers that move a group must keep the two
 * consistent themselves.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

/**
 * A row of the host_group table. A group without a parent group id is a root group. The parent
 * group row, the nested host count and the ssh/telnet settings being edited are carried along but
 * not stored in this row.
 */
public class GroupDBModel extends SyncableModel {

    /**
     * Table and column names are public so that queries and content values use the same strings as
     * this model.
     */
    public static final String TABLE = "host_group";
    public static final String TITLE = "title";
    public static final String PARENT_GROUP_ID = "parent_group_id";
    public static final String SSH_CONFIG_ID = "ssh_config_id";
    public static final String TELNET_CONFIG_ID = "telnet_config_id";
    public static final String CREDENTIALS_MODE = "credentials_mode";

    private String title;
    private Long parentGroupId;
    private Long sshConfigId;
    private Long telnetConfigId;
    private String credentialsMode;

    /**
     * None of these four fields is read by the cursor constructor or written by toContentValues,
     * so they are lost on a round trip through the database.
     */
    private GroupDBModel parentGroupDBModel;
    private int countAllNestedHosts;
    private SshProperties sshConfig;
    private TelnetProperties telnetConfig;

    public GroupDBModel(String title) {
        this.title = title;
    }

    /** A group to be saved under parentGroup (null for a root group) with the given settings. */
    public GroupDBModel(String title, GroupDBModel parentGroup, SshProperties sshConfig, TelnetProperties telnetConfig) {
        this.title = title;
        this.parentGroupDBModel = parentGroup;
        // The parent's local row id is copied once, at construction, from whatever getIdInDatabase
        // returns at that moment; later changes to the parent's id are not followed.
        this.parentGroupId = parentGroup == null ? null : parentGroup.getIdInDatabase();
        // The config objects are kept as given; sshConfigId and telnetConfigId stay null until
        // their setters are called.
        this.sshConfig = sshConfig;
        this.telnetConfig = telnetConfig;
    }

    public GroupDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, TITLE);
        parentGroupId = getLong(cursor, PARENT_GROUP_ID);
        sshConfigId = getLong(cursor, SSH_CONFIG_ID);
        telnetConfigId = getLong(cursor, TELNET_CONFIG_ID);
        credentialsMode = getString(cursor, CREDENTIALS_MODE);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(TITLE, title);
        // The three id columns are Long and may be null, as parentGroupId is for a root group;
        // they go through the base helper putNullable rather than ContentValues.put.
        putNullable(values, PARENT_GROUP_ID, parentGroupId);
        putNullable(values, SSH_CONFIG_ID, sshConfigId);
        putNullable(values, TELNET_CONFIG_ID, telnetConfigId);
        values.put(CREDENTIALS_MODE, credentialsMode);
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    public GroupDBModel getParentGroupDBModel() {
        return parentGroupDBModel;
    }

    /** The stored parentGroupId is left as it is (findAndFixCycles moves it after its checks). */
    public void setParentGroupDBModel(GroupDBModel parentGroupDBModel) {
        this.parentGroupDBModel = parentGroupDBModel;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public Long getTelnetConfigId() {
        return telnetConfigId;
    }

    public void setTelnetConfigId(Long telnetConfigId) {
        this.telnetConfigId = telnetConfigId;
    }

    public String getCredentialsMode() {
        return credentialsMode;
    }

    public void setCredentialsMode(String credentialsMode) {
        this.credentialsMode = credentialsMode;
    }

    public int getCountAllNestedHosts() {
        return countAllNestedHosts;
    }

    public void setCountAllNestedHosts(int countAllNestedHosts) {
        this.countAllNestedHosts = countAllNestedHosts;
    }

    public SshProperties getSshConfig() {
        return sshConfig;
    }

    public void setSshConfig(SshProperties sshConfig) {
        this.sshConfig = sshConfig;
    }

    public TelnetProperties getTelnetConfig() {
        return telnetConfig;
    }

    public void setTelnetConfig(TelnetProperties telnetConfig) {
        this.telnetConfig = telnetConfig;
    }
}
