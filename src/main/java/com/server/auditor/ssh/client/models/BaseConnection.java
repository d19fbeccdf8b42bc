/*
 * Holds the fields that hosts, running sessions and history entries share, and copies them three
 * ways: field by field from any Connection, through a Parcel, and by a parcel round trip in
 * cloneConnection. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order, and a subclass such as ActiveConnection adds its own fields after the base ones.
 * setConfig stores the settings of one connection type and leaves the others alone.
 */
package com.server.auditor.ssh.client.models;

import android.os.Parcel;

import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SerialProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import connection.ConnectionType;
import history.ConnectionState;
import icons.HostIcons;

/**
 * The state shared by hosts, running sessions and history entries: ids, address, alias, the
 * settings of each type and the flags of the session opened from it.
 */
public abstract class BaseConnection extends Connection {

    protected long id;
    protected Long hostId;
    protected String host;
    protected String alias;
    protected SshProperties sshProperties;
    protected TelnetProperties telnetProperties;
    protected LocalProperties localProperties;
    protected SerialProperties serialProperties;
    /**
     * Must be non-null whenever the object is parcelled, because writeToParcel calls name() on it
     * and the Parcel constructor rebuilds it with valueOf.
     */
    protected HostIcons.HostOsType osModelType = HostIcons.HostOsType.none;
    /**
     * A boxed Boolean, so null passes through writeValue and readValue as a third state besides
     * true and false.
     */
    protected Boolean backspaceType;
    protected String createdAt;
    protected ConnectionState connectionStatus;
    protected String errorMessage;
    protected String uuid;
    protected String sftpCommand;
    protected boolean sftpEdit;
    protected boolean quickSftpEdit;

    protected BaseConnection() {
    }

    /** Copies the fields of another connection; its settings are copied, not shared. */
    protected BaseConnection(Connection other) {
        id = other.getId();
        hostId = other.getHostId();
        host = other.getHost();
        alias = other.getAlias();
        sshProperties = other.getSshProperties() != null ? new SshProperties(other.getSshProperties()) : null;
        telnetProperties = other.getTelnetProperties() != null ? new TelnetProperties(other.getTelnetProperties()) : null;
        localProperties = other.getLocalProperties() != null ? new LocalProperties(other.getLocalProperties()) : null;
        // Unlike the three lines above, the serial settings object is taken as is, so the copy and
        // the source share it and a change made through one shows in the other.
        serialProperties = other.getSerialProperties();
        osModelType = other.getOsModelType();
        backspaceType = other.getBackspaceType();
        createdAt = other.getCreatedAt();
        connectionStatus = other.getConnectionStatus();
        errorMessage = other.getErrorMessage();
        uuid = other.getUUID();
        sftpCommand = other.getSftpCommand();
        sftpEdit = other.isSftpEdit();
        quickSftpEdit = other.isQuickSftpEdit();
    }

    protected BaseConnection(Parcel in) {
        id = in.readLong();
        // readValue pairs with writeValue on hostId, which writes a type marker first, so a null
        // host id comes back as null instead of being unboxed.
        hostId = (Long) in.readValue(Long.class.getClassLoader());
        host = in.readString();
        alias = in.readString();
        // Each settings slot is read with the class loader of its own type, and a slot written as
        // null reads back as null.
        sshProperties = in.readParcelable(SshProperties.class.getClassLoader());
        telnetProperties = in.readParcelable(TelnetProperties.class.getClassLoader());
        localProperties = in.readParcelable(LocalProperties.class.getClassLoader());
        serialProperties = in.readParcelable(SerialProperties.class.getClassLoader());
        // valueOf throws IllegalArgumentException for a name that is not a HostOsType constant and
        // NullPointerException for null.
        osModelType = HostIcons.HostOsType.valueOf(in.readString());
        backspaceType = (Boolean) in.readValue(Boolean.class.getClassLoader());
        createdAt = in.readString();
        String status = in.readString();
        // A null status is written as a null string, so it is checked here before valueOf, which
        // would throw on null.
        connectionStatus = status != null ? ConnectionState.valueOf(status) : null;
        errorMessage = in.readString();
        uuid = in.readString();
        sftpCommand = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value reads back
        // as true.
        sftpEdit = in.readInt() != 0;
        quickSftpEdit = in.readInt() != 0;
    }

    /** Writes the fields the Parcel constructor reads, in the same order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing the order or adding a field here needs the same change in the Parcel
        // constructor, or every later field, including those a subclass writes after this call, is
        // read from the wrong position.
        dest.writeLong(id);
        dest.writeValue(hostId);
        dest.writeString(host);
        dest.writeString(alias);
        dest.writeParcelable(sshProperties, flags);
        dest.writeParcelable(telnetProperties, flags);
        dest.writeParcelable(localProperties, flags);
        dest.writeParcelable(serialProperties, flags);
        dest.writeString(osModelType.name());
        dest.writeValue(backspaceType);
        dest.writeString(createdAt);
        dest.writeString(connectionStatus != null ? connectionStatus.name() : null);
        dest.writeString(errorMessage);
        dest.writeString(uuid);
        dest.writeString(sftpCommand);
        dest.writeInt(sftpEdit ? 1 : 0);
        dest.writeInt(quickSftpEdit ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A deep copy made through a parcel, so it keeps the concrete class. */
    @Override
    public Connection cloneConnection() {
        // writeParcelable stores the class name before the fields, and readParcelable uses it to
        // find that class's CREATOR, so the clone has the runtime class; a subclass without a
        // CREATOR field cannot be cloned this way.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(this, 0);
            // Rewinds to the start; without it the read would begin after the data just written.
            parcel.setDataPosition(0);
            return parcel.readParcelable(getClass().getClassLoader());
        } finally {
            // Returns the parcel to the pool even when reading throws.
            parcel.recycle();
        }
    }

    @Override
    public void setConfig(ConnectionType type, ConnectionProperties properties) {
        // The cast throws ClassCastException when properties is not the class that matches type;
        // passing null clears that slot, and a type with no case here is ignored.
        switch (type) {
            case ssh:
                sshProperties = (SshProperties) properties;
                break;
            case telnet:
                telnetProperties = (TelnetProperties) properties;
                break;
            case local:
                localProperties = (LocalProperties) properties;
                break;
            case serial:
                serialProperties = (SerialProperties) properties;
                break;
            default:
                break;
        }
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public SshProperties getSshProperties() {
        return sshProperties;
    }

    public void setSshProperties(SshProperties sshProperties) {
        this.sshProperties = sshProperties;
    }

    @Override
    public TelnetProperties getTelnetProperties() {
        return telnetProperties;
    }

    public void setTelnetProperties(TelnetProperties telnetProperties) {
        this.telnetProperties = telnetProperties;
    }

    @Override
    public LocalProperties getLocalProperties() {
        return localProperties;
    }

    @Override
    public SerialProperties getSerialProperties() {
        return serialProperties;
    }

    @Override
    public HostIcons.HostOsType getOsModelType() {
        return osModelType;
    }

    public void setOsModelType(HostIcons.HostOsType osModelType) {
        this.osModelType = osModelType;
    }

    @Override
    public Boolean getBackspaceType() {
        return backspaceType;
    }

    @Override
    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public ConnectionState getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(ConnectionState connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getSftpCommand() {
        return sftpCommand;
    }

    @Override
    public void setSftpCommand(String sftpCommand) {
        this.sftpCommand = sftpCommand;
    }

    @Override
    public boolean isSftpEdit() {
        return sftpEdit;
    }

    @Override
    public void setSftpEdit(boolean sftpEdit) {
        this.sftpEdit = sftpEdit;
    }

    @Override
    public boolean isQuickSftpEdit() {
        return quickSftpEdit;
    }

    @Override
    public void setQuickSftpEdit(boolean quickSftpEdit) {
        this.quickSftpEdit = quickSftpEdit;
    }
}
