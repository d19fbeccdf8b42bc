package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.database.models.LastConnectionDbModel;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import connection.ConnectionType;

/**
 * An entry of the connection history: where a session went (title, address, port, user and
 * connection type) and when. Its id is the local id of the history row.
 */
public class UsedHost extends BaseConnection {
    public static final Parcelable.Creator<UsedHost> CREATOR = new Parcelable.Creator<UsedHost>() {
        @Override
        public UsedHost createFromParcel(Parcel parcel) {
            return new UsedHost(parcel);
        }

        @Override
        public UsedHost[] newArray(int i) {
            return new UsedHost[i];
        }
    };

    private final Long remoteId;

    /** The stored type picks the settings: ssh and telnet get the port and user, local gets empty ones. */
    public UsedHost(LastConnectionDbModel model) {
        id = model.getId();
        remoteId = model.getIdOnServer() > 0 ? model.getIdOnServer() : null;
        alias = model.getTitle();
        host = model.getHost();
        createdAt = model.getCreatedAt();
        switch (ConnectionType.getConnectionType(model.getConnectionType())) {
            case ssh:
                sshProperties = new SshProperties(model.getPort(), null, null, null, null, null, null);
                sshProperties.setUser(model.getUserName());
                break;
            case telnet:
                telnetProperties = new TelnetProperties(null, null, null, null, model.getPort(), null);
                telnetProperties.setUser(model.getUserName());
                break;
            case local:
                localProperties = new LocalProperties();
                break;
            default:
                break;
        }
    }

    protected UsedHost(Parcel parcel) {
        super(parcel);
        remoteId = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeValue(remoteId);
    }

    /** Server id of the history row, or null when it has none. */
    public Long getRemoteId() {
        return remoteId;
    }

    /** True when the entry belongs to a stored host. */
    public boolean isHostHistory() {
        return hostId != null;
    }
}
