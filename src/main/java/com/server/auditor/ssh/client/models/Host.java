/*
 * Holds a host as a connection target, adding its group, usage dates, use counter, shared flag and
 * credentials mode to the fields it inherits. The constructors chain from the address-only one
 * outward, and each one adds settings to what the previous one set. Parceling writes the inherited
 * fields first and then this class's six fields, and the Parcel constructor must read them back in
 * that same order. toDBModel builds a fresh row from the host, while patchHostDBModel rewrites
 * five columns of a row that already exists. Equality and hashing go by the local id once it is
 * positive, and by object identity before that.
 */
package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SerialProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import icons.HostIcons;

/**
 * A host as the app shows and edits it: the host row with its group and its SSH, telnet or local
 * settings resolved into objects (HostDBRepository builds it from the rows).
 */
public class Host extends BaseConnection {
    public static final Parcelable.Creator<Host> CREATOR = new Parcelable.Creator<Host>() {
        @Override
        public Host createFromParcel(Parcel parcel) {
            return new Host(parcel);
        }

        @Override
        public Host[] newArray(int i) {
            return new Host[i];
        }
    };

    private GroupDBModel group;
    private String recentConnectionDate;
    private String interactionDate;
    private int useCounter;
    private boolean shared;
    private String credentialsMode;

    /**
     * Every other constructor ends up here; only the address is assigned at this level, and the
     * wider constructors add the rest.
     */
    public Host(String host) {
        this.host = host;
    }

    public Host(String host, String alias, SshProperties sshProperties) {
        this(host);
        this.alias = alias;
        this.sshProperties = sshProperties;
    }

    public Host(String host, String alias, LocalProperties localProperties) {
        this(host);
        this.alias = alias;
        this.localProperties = localProperties;
    }

    public Host(String host, SerialProperties serialProperties) {
        this(host);
        this.serialProperties = serialProperties;
    }

    /**
     * backspaceType is a boxed Boolean here and is stored as given, null included; the overload
     * below passes a primitive, which is boxed on the way in.
     */
    public Host(String host, String alias, SshProperties sshProperties, TelnetProperties telnetProperties,
                LocalProperties localProperties, GroupDBModel group, Boolean backspaceType) {
        this(host, alias, sshProperties);
        this.telnetProperties = telnetProperties;
        this.localProperties = localProperties;
        this.group = group;
        this.backspaceType = backspaceType;
    }

    public Host(String host, String alias, SshProperties sshProperties, TelnetProperties telnetProperties,
                LocalProperties localProperties, GroupDBModel group, boolean backspaceType, String credentialsMode) {
        this(host, alias, sshProperties, telnetProperties, localProperties, group, backspaceType);
        this.credentialsMode = credentialsMode;
    }

    /** osModelType is the name of a HostIcons.HostOsType; an unknown name throws IllegalArgumentException. */
    public Host(String host, String alias, SshProperties sshProperties, TelnetProperties telnetProperties,
                LocalProperties localProperties, GroupDBModel group, String osModelType, Boolean backspaceType) {
        this(host, alias, sshProperties, telnetProperties, localProperties, group, backspaceType);
        // Enum.valueOf also throws NullPointerException when osModelType is null, so a row without
        // an OS type cannot be built through this constructor.
        this.osModelType = HostIcons.HostOsType.valueOf(osModelType);
    }

    public Host(String host, String alias, SshProperties sshProperties, TelnetProperties telnetProperties,
                LocalProperties localProperties, GroupDBModel group, String osModelType, long id,
                String recentConnectionDate, String interactionDate, int useCounter, Boolean backspaceType) {
        this(host, alias, sshProperties, telnetProperties, localProperties, group, osModelType, backspaceType);
        this.id = id;
        // hostId gets the same value as id, so a host loaded from its row refers to itself as the
        // host.
        this.hostId = id;
        this.recentConnectionDate = recentConnectionDate;
        this.interactionDate = interactionDate;
        this.useCounter = useCounter;
    }

    /**
     * Reads the inherited fields through super first, then this class's fields in exactly the
     * order writeToParcel writes them; a new field has to go in at the same place in both.
     */
    protected Host(Parcel parcel) {
        super(parcel);
        // readValue pairs with writeValue below, which records a type tag, so a null group comes
        // back as null.
        group = (GroupDBModel) parcel.readValue(GroupDBModel.class.getClassLoader());
        recentConnectionDate = parcel.readString();
        interactionDate = parcel.readString();
        useCounter = parcel.readInt();
        shared = parcel.readInt() != 0;
        credentialsMode = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeValue(group);
        parcel.writeString(recentConnectionDate);
        parcel.writeString(interactionDate);
        parcel.writeInt(useCounter);
        parcel.writeInt(shared ? 1 : 0);
        parcel.writeString(credentialsMode);
    }

    /** A new row for this host with the given references; the alias is its title. */
    public HostDBModel toDBModel(Long sshConfigId, Long telnetConfigId, Long localConfigId, Long groupId,
                                 String recentConnectionDate, String interactionDate, String credentialsMode) {
        HostDBModel model = new HostDBModel(alias, host);
        model.setSshConfigId(sshConfigId);
        model.setTelnetConfigId(telnetConfigId);
        model.setLocalConfigId(localConfigId);
        model.setGroupId(groupId);
        // The recentConnectionDate, interactionDate and credentialsMode parameters shadow the
        // fields of the same names, so the row gets the values passed in, not the ones this Host
        // holds.
        model.setRecentConnectionDate(recentConnectionDate);
        model.setInteractionDate(interactionDate);
        model.setCredentialsMode(credentialsMode);
        // OS type, use counter, backspace type and shared flag come from this Host itself.
        model.setOsModelType(osModelType);
        model.setUseCounter(useCounter);
        model.setBackspaceType(backspaceType);
        model.setShared(shared);
        return model;
    }

    /** Writes title, address, group, OS type and backspace type into the stored row and returns it. */
    public HostDBModel patchHostDBModel(HostDBModel model) {
        model.setTitle(alias);
        model.setAddress(host);
        // A null group clears groupId, so patching a host that has no group detaches the stored
        // row from any group it had.
        model.setGroupId(group != null ? group.getIdInDatabase() : null);
        model.setOsModelType(osModelType);
        model.setBackspaceType(backspaceType);
        return model;
    }

    /** The alias, or the address when there is no alias. */
    public String getHeaderText() {
        return TextUtils.isEmpty(alias) ? host : alias;
    }

    /** user@address when the SSH settings name a user, otherwise the address. */
    public String getReadableHostname() {
        String user = getSafeSshProperties().getUser();
        return TextUtils.isEmpty(user) ? host : user + "@" + host;
    }

    public GroupDBModel getGroup() {
        return group;
    }

    public void setGroup(GroupDBModel group) {
        this.group = group;
    }

    public void setLocalProperties(LocalProperties localProperties) {
        this.localProperties = localProperties;
    }

    public String getRecentConnectionDate() {
        return recentConnectionDate;
    }

    public String getInteractionDate() {
        return interactionDate;
    }

    public void setInteractionDate(String interactionDate) {
        this.interactionDate = interactionDate;
    }

    public int getUseCounter() {
        return useCounter;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getCredentialsMode() {
        return credentialsMode;
    }

    public void setCredentialsMode(String credentialsMode) {
        this.credentialsMode = credentialsMode;
    }

    /** Two stored hosts are equal when they are of the same class and have the same local id. */
    @Override
    public boolean equals(Object o) {
        // A host whose id is 0 or less is equal only to itself, even when another unsaved host has
        // the same address. An instance of a subclass never equals a plain Host, because the
        // classes must match exactly.
        return o == this || (id > 0 && o != null && o.getClass() == getClass() && ((Host) o).id == id);
    }

    @Override
    public int hashCode() {
        // Matches equals: hosts with a positive id hash by that id, so two loads of one row share
        // a hash, while unsaved hosts fall back to identity.
        return id > 0 ? Long.hashCode(id) : System.identityHashCode(this);
    }
}
