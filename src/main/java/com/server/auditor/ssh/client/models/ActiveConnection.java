package com.server.auditor.ssh.client.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.ArrayList;
import java.util.List;

/**
 * A running session: a copy of the connection it was opened from, so later edits of the host do
 * not change it, plus the session's state and the commands typed in it.
 */
public class ActiveConnection extends BaseConnection {
    public static final Parcelable.Creator<ActiveConnection> CREATOR = new Parcelable.Creator<ActiveConnection>() {
        @Override
        public ActiveConnection createFromParcel(Parcel parcel) {
            return new ActiveConnection(parcel);
        }

        @Override
        public ActiveConnection[] newArray(int i) {
            return new ActiveConnection[i];
        }
    };

    private final String metaHostAddress;
    private final String metaPort;
    private final List<String> historyCommands;

    /** Keeps the address and SSH port the session was opened for. */
    public ActiveConnection(Connection connection) {
        super(connection);
        metaHostAddress = connection.getHost();
        Integer port = connection.getSshProperties() != null ? connection.getSshProperties().getPort() : null;
        metaPort = port != null ? String.valueOf(port) : null;
        historyCommands = new ArrayList<>();
    }

    protected ActiveConnection(Parcel parcel) {
        super(parcel);
        metaHostAddress = parcel.readString();
        metaPort = parcel.readString();
        historyCommands = parcel.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(metaHostAddress);
        parcel.writeString(metaPort);
        parcel.writeStringList(historyCommands);
    }

    public String getMetaHostAddress() {
        return metaHostAddress;
    }

    public String getMetaPort() {
        return metaPort;
    }

    public List<String> getHistoryCommands() {
        return historyCommands;
    }
}
