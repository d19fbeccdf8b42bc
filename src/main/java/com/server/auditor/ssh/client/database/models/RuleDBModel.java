/*
 * Maps a port-forwarding rule row between a Cursor, its fields and ContentValues, and gives the
 * fields to the SSH transport through the IPFRule interface. The sync columns come from
 * SyncableModel. The seven rule columns, named by the constants below, are added after them, so
 * the same names drive both reading and writing.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row of the pf_rule table: a port-forwarding rule run over the host with local id host_id.
 * The type is one of "Local Rule", "Remote Rule" and "Dynamic Rule".
 */
public class RuleDBModel extends SyncableModel implements com.valmenex.terminal.transport.ssh.portforwarding.IPFRule {

    /**
     * These column names are shared by the Cursor constructor and toContentValues, so renaming one
     * changes both sides at once.
     */
    public static final String COLUMN_HOST_ID = "host_id";
    public static final String COLUMN_TYPE = "pf_type";
    public static final String COLUMN_BOUND_ADDRESS = "bound_address";
    public static final String COLUMN_LOCAL_PORT = "local_port";
    public static final String COLUMN_HOST = "hostname";
    public static final String COLUMN_REMOTE_PORT = "remote_port";
    public static final String COLUMN_LABEL = "label";

    /**
     * Local id of the host row, not the host's server id.
     */
    private long hostId;
    private String type;
    private String boundAddress;
    private int localPort;
    private String host;
    private int remotePort;
    private String label;

    /**
     * A rule made on this device; the sync fields keep their defaults, so the local id is -1 and
     * the server id 0, which toContentValues stores as NULL.
     */
    public RuleDBModel(long hostId, String type, String boundAddress, int localPort, String host,
                       int remotePort, String label) {
        this.hostId = hostId;
        this.type = type;
        this.boundAddress = boundAddress;
        this.localPort = localPort;
        this.host = host;
        this.remotePort = remotePort;
        this.label = label;
    }

    /** A rule as the server sent it. */
    public RuleDBModel(long hostId, String type, String boundAddress, int localPort, String host,
                       int remotePort, long idInDatabase, long idOnServer, int status, String label) {
        // Sets the rule fields through the other constructor, then fills the inherited sync fields
        // directly, because no SyncableModel constructor takes a local id.
        this(hostId, type, boundAddress, localPort, host, remotePort, label);
        this.idInDatabase = idInDatabase;
        this.idOnServer = idOnServer;
        this.status = status;
    }

    public RuleDBModel(Cursor cursor) {
        super(cursor);
        // host_id and both ports are read as plain numbers, not through the nullable helpers.
        hostId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_HOST_ID));
        type = getString(cursor, COLUMN_TYPE);
        boundAddress = getString(cursor, COLUMN_BOUND_ADDRESS);
        localPort = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LOCAL_PORT));
        host = getString(cursor, COLUMN_HOST);
        remotePort = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_REMOTE_PORT));
        label = getString(cursor, COLUMN_LABEL);
    }

    @Override
    public ContentValues toContentValues() {
        // Starts from the sync columns so that one insert or update writes the whole row; every
        // rule column is then put, so an update overwrites all of them.
        ContentValues values = super.toContentValues();
        values.put(COLUMN_HOST_ID, hostId);
        values.put(COLUMN_TYPE, type);
        values.put(COLUMN_BOUND_ADDRESS, boundAddress);
        values.put(COLUMN_LOCAL_PORT, localPort);
        values.put(COLUMN_HOST, host);
        values.put(COLUMN_REMOTE_PORT, remotePort);
        values.put(COLUMN_LABEL, label);
        return values;
    }

    public long getHostId() {
        return hostId;
    }

    /**
     * Setters change only this object; the row changes when the values from toContentValues are
     * written back.
     */
    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBoundAddress() {
        return boundAddress;
    }

    public void setBoundAddress(String boundAddress) {
        this.boundAddress = boundAddress;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
