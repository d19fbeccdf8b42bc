/*
 * Holds the display values for one connection-history row as observable LiveData fields, which
 * update fills in one pass from a Bundle that HistoryUtils builds from a Connection, plus fields
 * read straight from that Connection. Observers subscribe through the getters and see each field
 * change as update runs.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import history.ConnectionState;
import history.HistoryUtils;

import com.server.auditor.ssh.client.models.connections.Connection;

public final class HistoryItemViewModel extends ViewModel {
    private final MutableLiveData<String> environmentVariable = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> alias = new MutableLiveData<>();
    private final MutableLiveData<String> status = new MutableLiveData<>();
    private final MutableLiveData<String> relativeDate = new MutableLiveData<>();
    private final MutableLiveData<String> connectionTime = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Must run on the main thread, because every field is written with setValue rather than
     * postValue. Bundle keys that are missing fall back to the empty string, so those three fields
     * are not left null.
     */
    public final void update(Context context,  Connection connection) {
        Bundle bundle = HistoryUtils.buildConnectionBundle(context, connection);

        alias.setValue(bundle.getCharSequence("history_item_title", ""));
        // A null connection and a connection with a null state both end in the text of
        // ConnectionState.unknown, so status is never set to null.
        ConnectionState connectionStatus = connection != null ? connection.getConnectionStatus() : null;
        String statusText = connectionStatus != null ? connectionStatus.toString() : null;
        status.setValue(statusText != null ? statusText : ConnectionState.unknown.toString());
        relativeDate.setValue(bundle.getString("relative_date", ""));
        connectionTime.setValue(bundle.getString("history_time", ""));
        // Unlike the text fields above, the error message can be set to null, either when
        // connection is null or when the connection returns no message.
        errorMessage.setValue(connection != null ? connection.getErrorMessage() : null);
    }

    public final MutableLiveData<CharSequence> getAlias() {
        return alias;
    }

    public final MutableLiveData<String> getConnectionTime() {
        return connectionTime;
    }

    public final MutableLiveData<String> getEnvironmentVariable() {
        return environmentVariable;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData<String> getRelativeDate() {
        return relativeDate;
    }

    public final MutableLiveData<String> getStatus() {
        return status;
    }
}
