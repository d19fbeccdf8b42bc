/*
 * Turns stored sync settings into calls on a SyncView. Each refresh, restore or show method reads
 * one flag or value from the KeyValueRepository, the AppStorage or the AuthMessages source and
 * calls the matching view method, so the screen can call them in any order and repeat them. The
 * only method that changes stored settings is setUseSyncKeysAndPasswords, also reached through
 * enableSyncKeysAndPasswords; it persists the keys-and-passwords flag, sends it to the sync
 * service and marks the SSH, Telnet and proxy config tables for re-upload. The presenter keeps no
 * state of its own beyond the injected stores.
 */
package app.sync.settings;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.SASettings;

import app.repositories.AvatarCache;
import app.twofactor.AuthMessages;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Holds its collaborators for its lifetime; the callback is fixed at construction, so one
 * presenter serves one view.
 */
public final class SyncSettingsPresenter {
    public static final int $stable = 8;
    /**
     * Read for the two-factor flag, the sync-in-progress flag, the last sync time and the
     * use_sync_keys_and_passwords flag; only setUseSyncKeysAndPasswords writes to it.
     */
    private final KeyValueRepository insensitiveKeyValueRepository;
    private final SyncServiceHelper syncServiceHelper;
    private final AppStorage termiusStorage;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter;
    private final TelnetConfigDBAdapter telnetConfigDBAdapter;
    private final TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter;
    private final ProxyDBAdapter proxyDBAdapter;
    private final AvatarCache avatarsCacheRepository;
    private final AuthMessages infoMessagesRepository;
    private final SyncView callback;
    public static final Companion Companion = new Companion(null);

    public SyncSettingsPresenter(AppStorage termiusStorage, KeyValueRepository insensitiveKeyValueRepository, SyncServiceHelper syncServiceHelper, SshConfigDBAdapter sshConfigDBAdapter, SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter, TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter, ProxyDBAdapter proxyDBAdapter, AvatarCache avatarsCacheRepository, AuthMessages infoMessagesRepository, SyncView callback) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        Intrinsics.checkNotNullParameter(syncServiceHelper, "syncServiceHelper");
        Intrinsics.checkNotNullParameter(sshConfigDBAdapter, "sshConfigDBAdapter");
        Intrinsics.checkNotNullParameter(sshConfigIdentityDBAdapter, "sshConfigIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(telnetConfigDBAdapter, "telnetConfigDBAdapter");
        Intrinsics.checkNotNullParameter(telnetConfigIdentityDBAdapter, "telnetConfigIdentityDBAdapter");
        Intrinsics.checkNotNullParameter(proxyDBAdapter, "proxyDBAdapter");
        Intrinsics.checkNotNullParameter(avatarsCacheRepository, "avatarsCacheRepository");
        Intrinsics.checkNotNullParameter(infoMessagesRepository, "infoMessagesRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.termiusStorage = termiusStorage;
        this.insensitiveKeyValueRepository = insensitiveKeyValueRepository;
        this.syncServiceHelper = syncServiceHelper;
        this.sshConfigDBAdapter = sshConfigDBAdapter;
        this.sshConfigIdentityDBAdapter = sshConfigIdentityDBAdapter;
        this.telnetConfigDBAdapter = telnetConfigDBAdapter;
        this.telnetConfigIdentityDBAdapter = telnetConfigIdentityDBAdapter;
        this.proxyDBAdapter = proxyDBAdapter;
        this.avatarsCacheRepository = avatarsCacheRepository;
        this.infoMessagesRepository = infoMessagesRepository;
        this.callback = callback;
    }

    /**
     * The stored two-factor flag picks the view method and isVerified is passed through unchanged;
     * a missing flag counts as disabled.
     */
    public final void refreshTwoFactor(boolean isVerified) {
        if (insensitiveKeyValueRepository.getBoolean("settingsTwoFactorEnabled", false)) {
            callback.setTwoFactor(isVerified);
        } else {
            callback.setTwoFactorDisabled(isVerified);
        }
    }

    public final void refreshKeysState() {
        if (termiusStorage.isSyncEnabled()) {
            callback.showSyncOn();
        } else {
            callback.showSyncError();
        }
    }

    /**
     * A set password shows the done state; otherwise the prompt is hidden.
     */
    public final void refreshPasswordState() {
        if (termiusStorage.isPasswordSet()) {
            callback.showSyncDone();
        } else {
            callback.hideSyncPrompt();
        }
    }

    /**
     * A null LiveData value, before any sync status has been posted, counts as idle and so also
     * shows the timeout state.
     */
    public final void refreshIdleSyncState() {
        LiveData liveData = termiusStorage.getIsSyncingLiveData();
        Intrinsics.checkNotNullExpressionValue(liveData, "getIsSyncingLiveData(...)");
        Boolean isSyncing = (Boolean) liveData.getValue();
        if (isSyncing == null || !isSyncing.booleanValue()) {
            callback.showSyncTimeout();
        }
    }

    public final void restoreSyncInProgress() {
        // A missing key reads as false, so nothing is shown as in progress until the flag has been
        // stored.
        boolean isSyncInProgress = insensitiveKeyValueRepository.getBoolean("sync_in_progress", false);
        callback.setSyncInProgress(isSyncInProgress);
    }

    public final void refreshSyncingStatus() {
        LiveData liveData = termiusStorage.getIsSyncingLiveData();
        Intrinsics.checkNotNullExpressionValue(liveData, "getIsSyncingLiveData(...)");
        // Same null-as-idle rule as refreshIdleSyncState: the callback fires only when syncing is
        // reported as true.
        Boolean isSyncing = (Boolean) liveData.getValue();
        if (isSyncing != null && isSyncing.booleanValue()) {
            callback.showSyncProgress();
        }
    }

    public final void refreshKeysPasswordsState() {
        // This key defaults to true here and in restoreKeysPasswordsFlag and
        // setUseSyncKeysAndPasswords; the three defaults must match or an unset flag reads
        // differently in each place.
        if (insensitiveKeyValueRepository.getBoolean("use_sync_keys_and_passwords", true)) {
            callback.showKeysSync();
        } else {
            callback.hideKeysSync();
        }
    }

    public final void refreshSyncState() {
        if (termiusStorage.isSyncPromptNeeded()) {
            callback.showSyncPrompt();
        } else {
            callback.showSyncOff();
        }
    }

    /**
     * Goes through the setter so that enabling also updates the sync service and marks tables for
     * re-upload when the flag was off.
     */
    public final void enableSyncKeysAndPasswords() {
        setUseSyncKeysAndPasswords(true);
    }

    public final void showLastSyncTime() {
        String value = insensitiveKeyValueRepository.getString("last_sync_datetime", "");
        // The null check guarantees the view a non-null string, empty when no sync time is stored.
        String lastSync = value != null ? value : "";
        callback.showLastSync(lastSync);
    }

    public final void showInfoMessage(int trialDaysLeft) {
        String infoMessage = infoMessagesRepository.getTwoFactorMessage(trialDaysLeft);
        // An empty message is dropped rather than passed to the view.
        if (!Intrinsics.areEqual(infoMessage, "")) {
            callback.showMessage(infoMessage);
        }
    }

    public final void showFirstInfo() {
        String message = infoMessagesRepository.getEmailChangedMessage();
        callback.showMessage(message);
    }

    public final void showSecondInfo() {
        String message = infoMessagesRepository.getPasswordChangedMessage();
        callback.showMessage(message);
    }

    public final void showApiKey() {
        ApiKey apiKey = termiusStorage.getApiKey();
        String infoMessage = infoMessagesRepository.getUsernameOrEmpty(apiKey);
        callback.showApiKeyText(infoMessage);
    }

    public final void restoreKeysPasswordsFlag() {
        boolean isEnabled = insensitiveKeyValueRepository.getBoolean("use_sync_keys_and_passwords", true);
        callback.setKeysSync(isEnabled);
    }

    /**
     * The colour index comes from the stored avatar id, which may be null, together with
     * savedElements; the view gets it along with the username initial.
     */
    public final void showSettingsForKey(int savedElements) {
        ApiKey apiKey = termiusStorage.getApiKey();
        Integer avatarId = termiusStorage.getAvatarId();
        String key = infoMessagesRepository.getUsernameInitial(apiKey);
        int defaultId = infoMessagesRepository.colorIndex(avatarId, savedElements);
        callback.showSettingsText(defaultId, key);
    }

    /**
     * Takes a Continuation like a suspend function but never suspends: it runs to the end on the
     * calling thread and always returns Unit.
     */
    public final Object loadAvatar(Continuation<? super Unit> continuation) {
        Integer avatarId = termiusStorage.getAvatarId();
        Unit result;
        if (avatarId != null) {
            int id = avatarId.intValue();
            // A known avatar id whose image is not cached shows no image, the same as having no
            // id.
            if (avatarsCacheRepository.hasAvatar(avatarId)) {
                callback.showAvatar(avatarsCacheRepository.getAvatarUri(avatarId));
            } else {
                callback.showAvatar((Uri) null);
            }
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        // result is null only when there is no avatar id, which also ends with showAvatar(null);
        // every path calls showAvatar exactly once.
        if (result == null) {
            callback.showAvatar((Uri) null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Starts from the unverified-email text and replaces it only when sync is on, choosing the
     * two-factor enabled or disabled text from the stored flag; the view always gets exactly one
     * message.
     */
    public final void showInfoText() {
        String message = infoMessagesRepository.getEmailNotVerifiedMessage();
        if (termiusStorage.isSyncEnabled()) {
            message = insensitiveKeyValueRepository.getBoolean("settingsTwoFactorEnabled", false) ? infoMessagesRepository.getTwoAuthEnabledMessage() : infoMessagesRepository.getTwoAuthDisabledMessage();
        }
        callback.showSyncInfo(message);
    }

    public final void setUseSyncKeysAndPasswords(boolean useSyncKeysAndPasswords) {
        // Does nothing when the flag already has the requested value, so repeated calls send no
        // settings and mark no tables.
        if (insensitiveKeyValueRepository.getBoolean("use_sync_keys_and_passwords", true) != useSyncKeysAndPasswords) {
            insensitiveKeyValueRepository.edit().putBoolean("use_sync_keys_and_passwords", useSyncKeysAndPasswords).apply();
            SASettings settings = new SASettings(useSyncKeysAndPasswords);
            syncServiceHelper.putSettings(settings);
            // Force the credential-bearing tables to be uploaded again
            sshConfigDBAdapter.markTableAsUpdateFailed(AppStorage.getInstance().getUserId());
            // Each call reads the user id from the AppStorage.getInstance() singleton, not from
            // the injected AppStorage field.
            sshConfigIdentityDBAdapter.markTableAsUpdateFailed(AppStorage.getInstance().getUserId());
            telnetConfigDBAdapter.markTableAsUpdateFailed(AppStorage.getInstance().getUserId());
            telnetConfigIdentityDBAdapter.markTableAsUpdateFailed(AppStorage.getInstance().getUserId());
            proxyDBAdapter.markTableAsUpdateFailed(AppStorage.getInstance().getUserId());
        }
    }

    public final void requestEmailVerification() {
        syncServiceHelper.requestVerifyEmail();
    }

    /**
     * Companion has no members; its public constructor takes a DefaultConstructorMarker only to
     * differ from the private no-argument one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Every method returns void, so the presenter only pushes state to the view and never reads
     * anything back from it.
     */
    public interface SyncView {
        void hideKeysSync();

        void hideSyncPrompt();

        void setKeysSync(boolean enabled);

        void setSyncInProgress(boolean inProgress);

        void setTwoFactor(boolean isVerified);

        void setTwoFactorDisabled(boolean isVerified);

        void showApiKeyText(String username);

        /**
         * Receives null when there is no avatar id or no cached image.
         */
        void showAvatar(Uri uri);

        void showKeysSync();

        void showLastSync(String lastSyncDate);

        void showMessage(String message);

        /**
         * avatarColorIndex is the value from AuthMessages.colorIndex, usernameInitial the value
         * from getUsernameInitial.
         */
        void showSettingsText(int avatarColorIndex, String usernameInitial);

        void showSyncDone();

        void showSyncError();

        void showSyncInfo(String syncInfo);

        void showSyncOff();

        void showSyncOn();

        void showSyncProgress();

        void showSyncPrompt();

        void showSyncTimeout();
    }
}
