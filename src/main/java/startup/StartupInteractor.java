package startup;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.synchronization.SyncConstants;

import java.util.Date;

/**
 * What the main screen does once the live sync reports success: the first sync counts as done,
 * the sync time is stored for the account screen, and the host and key lists are told to reload
 * (the same local broadcasts a finished bulk sync sends).
 */
public final class StartupInteractor {

    private final AppStorage storage;
    private final KeyValueRepository keyValueRepository;

    public StartupInteractor(AppStorage storage, KeyValueRepository keyValueRepository) {
        this.storage = storage;
        this.keyValueRepository = keyValueRepository;
    }

    public void onSyncSuccess(Activity activity) {
        if (!storage.isFirstSyncDone()) {
            storage.markFirstSyncDone();
        }
        String lastSyncTime = SyncConstants.LastSyncTime.sLastSyncFormat.format(new Date());
        keyValueRepository.edit().putString("last_sync_datetime", lastSyncTime).apply();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
        broadcastManager.sendBroadcast(new Intent("com.valmenex.gloria.SA_REFRESH_CONNECTIONS"));
        broadcastManager.sendBroadcast(new Intent("com.valmenex.gloria.SA_REFRESH_SSH_KEYS"));
    }
}
