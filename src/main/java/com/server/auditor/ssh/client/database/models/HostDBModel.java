/*
 * Represents one host row: title, address, local-id links to a group and to ssh, telnet and local
 * configs, an OS type, a use counter, two date strings, an optional backspace flag and a
 * credentials mode. The cursor constructor reads every column by name, and toContentValues writes
 * them back on top of the SyncableModel sync columns. A read followed by a write keeps the row as
 * it was, apart from two normalisations: an unrecognised OS name becomes none, and any nonzero
 * backspace value becomes 1. The has*Config checks only test whether the matching id is non-null.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import icons.HostIcons;

/**
 * A row of the host table. The host points at its group and at its ssh, telnet or local config by
 * their local ids; a null id means the host has none.
 */
public class HostDBModel extends SyncableModel {

    public static final String TABLE = "host";
    public static final String TITLE = "title";
    public static final String ADDRESS = "address";
    public static final String GROUP_ID = "group_id";
    public static final String SSH_CONFIG_ID = "ssh_config_id";
    public static final String TELNET_CONFIG_ID = "telnet_config_id";
    public static final String LOCAL_CONFIG_ID = "local_config_id";
    public static final String OS_NAME = "os_name";
    public static final String USE_COUNTER = "use_counter";
    public static final String INTERACTION_DATE = "interaction_date";
    public static final String RECENT_CONNECTION_DATE = "recent_connection_date";
    public static final String BACKSPACE_TYPE = "backspace_type";
    public static final String CREDENTIALS_MODE = "credentials_mode";

    private String title;
    private String address;
    private Long groupId;
    private Long sshConfigId;
    private Long telnetConfigId;
    private Long localConfigId;
    /**
     * Defaults to none, and both setOsModelType and osTypeOf keep it non-null, so toContentValues
     * can always call name() on it.
     */
    private HostIcons.HostOsType osModelType = HostIcons.HostOsType.none;
    private long useCounter;
    private String interactionDate;
    private String recentConnectionDate;
    private Boolean backspaceType;
    private String credentialsMode;

    public HostDBModel(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public HostDBModel(Cursor cursor) {
        super(cursor);
        title = getString(cursor, TITLE);
        address = getString(cursor, ADDRESS);
        groupId = getLong(cursor, GROUP_ID);
        sshConfigId = getLong(cursor, SSH_CONFIG_ID);
        telnetConfigId = getLong(cursor, TELNET_CONFIG_ID);
        localConfigId = getLong(cursor, LOCAL_CONFIG_ID);
        // The OS type is stored by enum constant name; osTypeOf turns a null or unknown name into
        // none, where Enum.valueOf would throw.
        osModelType = osTypeOf(getString(cursor, OS_NAME));
        // Read as a primitive long with no null check, unlike the other columns, which go through
        // the base helpers.
        useCounter = cursor.getLong(cursor.getColumnIndexOrThrow(USE_COUNTER));
        interactionDate = getString(cursor, INTERACTION_DATE);
        recentConnectionDate = getString(cursor, RECENT_CONNECTION_DATE);
        // backspace_type is tri-state: null keeps "not set", 0 maps to false and any other value
        // to true, so a stored 2 reads as true and is written back as 1.
        Integer backspace = getInteger(cursor, BACKSPACE_TYPE);
        backspaceType = backspace == null ? null : backspace != 0;
        credentialsMode = getString(cursor, CREDENTIALS_MODE);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put(TITLE, title);
        values.put(ADDRESS, address);
        putNullable(values, GROUP_ID, groupId);
        putNullable(values, SSH_CONFIG_ID, sshConfigId);
        putNullable(values, TELNET_CONFIG_ID, telnetConfigId);
        putNullable(values, LOCAL_CONFIG_ID, localConfigId);
        // Writes the enum constant name, which is the same form osTypeOf matches when reading.
        values.put(OS_NAME, osModelType.name());
        values.put(USE_COUNTER, useCounter);
        values.put(INTERACTION_DATE, interactionDate);
        values.put(RECENT_CONNECTION_DATE, recentConnectionDate);
        // A null flag is written as SQL NULL rather than 0, so "not set" survives a save and
        // reload; true and false become 1 and 0.
        if (backspaceType == null) {
            values.putNull(BACKSPACE_TYPE);
        } else {
            values.put(BACKSPACE_TYPE, backspaceType ? 1 : 0);
        }
        values.put(CREDENTIALS_MODE, credentialsMode);
        return values;
    }

    /**
     * Only checks that the id is non-null; it does not check whether the config row still exists.
     */
    public boolean hasSshConfig() {
        return sshConfigId != null;
    }

    public boolean hasTelnetConfig() {
        return telnetConfigId != null;
    }

    public boolean hasLocalConfig() {
        return localConfigId != null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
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

    public Long getLocalConfigId() {
        return localConfigId;
    }

    public void setLocalConfigId(Long localConfigId) {
        this.localConfigId = localConfigId;
    }

    public HostIcons.HostOsType getOsModelType() {
        return osModelType;
    }

    public void setOsModelType(HostIcons.HostOsType osModelType) {
        // Null is replaced by none so the field stays usable by toContentValues.
        this.osModelType = osModelType == null ? HostIcons.HostOsType.none : osModelType;
    }

    /** The type stored under this name; a null or unknown name gives none. */
    private static HostIcons.HostOsType osTypeOf(String osName) {
        // Compares each constant's name exactly, case included; a null osName matches no constant,
        // because equals on a non-null name returns false for null.
        for (HostIcons.HostOsType type : HostIcons.HostOsType.values()) {
            if (type.name().equals(osName)) {
                return type;
            }
        }
        return HostIcons.HostOsType.none;
    }

    public long getUseCounter() {
        return useCounter;
    }

    public void setUseCounter(long useCounter) {
        this.useCounter = useCounter;
    }

    public String getInteractionDate() {
        return interactionDate;
    }

    public void setInteractionDate(String interactionDate) {
        this.interactionDate = interactionDate;
    }

    public String getRecentConnectionDate() {
        return recentConnectionDate;
    }

    public void setRecentConnectionDate(String recentConnectionDate) {
        this.recentConnectionDate = recentConnectionDate;
    }

    public Boolean getBackspaceType() {
        return backspaceType;
    }

    public void setBackspaceType(Boolean backspaceType) {
        this.backspaceType = backspaceType;
    }

    public String getCredentialsMode() {
        return credentialsMode;
    }

    public void setCredentialsMode(String credentialsMode) {
        this.credentialsMode = credentialsMode;
    }
}
