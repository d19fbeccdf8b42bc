/*
 * Holds the app's account state and settings behind one shared object obtained through
 * getInstance(). Plain flags and settings are read and written through a KeyValueRepository over
 * the default shared preferences. Account secrets go as byte arrays into a KeyValueStorage that is
 * opened lazily over a separate preferences file and uses the application keystore when the
 * factory can. Many public methods are alternative names that delegate to a few base checks
 * (isLoggedIn, hasProAccess, hasTeam, canEditSharedItems, isSharingAvailable, isSyncAvailable), so
 * changing a base check changes all its aliases. Login and sync state are mirrored into LiveData
 * through update(), while clearStorage resets what is on disk and clearAllData what is in memory.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.SecretKey;

import app.repo.LockTimerConfig;
import locktimer.LockTimer;
import logging.Logger;

import pincode.KeyStoreStorageFactory;
import pincode.PlainKeyValueStorage;
import storage.KeyValueStorage;

/**
 * The app's state and preferences holder. Settings and account flags live in the default shared
 * preferences (the key-value repository); keys, salts and other account secrets live in the
 * encrypted key-value storage; sync and login state are also offered as LiveData.
 */
public class AppStorage implements KeyStorage {

    /**
     * Name of the preferences file behind the encrypted storage. It is kept apart from the default
     * preferences, so the two sets of keys never collide, and renaming it would leave existing
     * secrets in the old file.
     */
    private static final String STORAGE_FILE = "key_value_storage";

    /**
     * Keys in the default shared preferences. The string value is what is on disk, so renaming a
     * constant loses whatever was stored under the old text. Only the keys listed in
     * ACCOUNT_PREFERENCES are removed by clearStorage; the others survive it.
     */
    private static final String KEY_LOGGED_IN = "is_logged_in";
    private static final String KEY_PRO_MODE = "pro_mode";
    private static final String KEY_PLAN_TYPE = "key_current_plan_type";
    private static final String KEY_USER_TYPE = "key_account_user_type";
    private static final String KEY_HAS_TEAM = "key_account_has_team";
    private static final String KEY_TEAM_OWNER = "key_is_team_owner";
    private static final String KEY_EDIT_SHARED = "has_edit_shared_entities_permission";
    private static final String KEY_TEAM_ID = "team_id";
    private static final String KEY_USER_ID = "user_profile_user_id";
    private static final String KEY_USER_SCHEMA = "feature_toggle_encryption_schema";
    private static final String KEY_TEAM_SCHEMA = "team_data_encryption_schema";
    private static final String KEY_TEAM_TRIAL_CREATED = "key_team_trial_created_at";
    private static final String KEY_PERSONAL_VALID_FROM = "key_personal_subscription_valid_from";
    private static final String KEY_PERSONAL_VALID_UNTIL = "key_personal_subscription_valid_until";
    private static final String KEY_PERSONAL_STATUS = "key_personal_subscription_status";
    private static final String KEY_SSO = "isSSO";
    private static final String KEY_ENTERPRISE_SSO = "isEnterpriseSSO";
    private static final String KEY_THEME = "theme";
    private static final String KEY_APPEARANCE = "appearance_mode";
    private static final String KEY_LOCK_PATTERN = "use_lock_pattern";
    private static final String KEY_UNAUTHORIZED = "unauthorized_request";
    private static final String KEY_PENDING_INTENT = "has_pending_intent";
    private static final String KEY_LAST_BULK_SYNC = "Last Synced Time for bulk";
    private static final String KEY_FIRST_SYNC_DONE = "is_first_sync_done";
    private static final String KEY_HISTORY_COUNT = "history_count";
    private static final String KEY_TABS = "terminal_tabs_settings";
    private static final String KEY_FIRST_SESSION_TIME = "time_of_first_successful_terminal_session";
    private static final String KEY_DESKTOP_DEVICE = "promotions_has_desktop_device";
    private static final String KEY_LOCAL_HOSTS = "local_hosts_discovery";
    private static final String KEY_SCROLL_EVENTS = "terminal_scroll_events";
    private static final String KEY_SHARING_PROMPT_SHOWN = "is_sharing_prompt_shown";
    private static final String KEY_REGISTRATION_FINISHED = "registration_finished";
    private static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";

    /** Preference keys of the account that clearStorage removes. */
    private static final String[] ACCOUNT_PREFERENCES = {KEY_LOGGED_IN, KEY_PRO_MODE,
            KEY_PLAN_TYPE, KEY_USER_TYPE, KEY_HAS_TEAM, KEY_TEAM_OWNER, KEY_EDIT_SHARED, KEY_TEAM_ID,
            KEY_USER_ID, KEY_FIRST_SYNC_DONE, KEY_SHARING_PROMPT_SHOWN};

    /**
     * Keys of the encrypted storage. Each literal, readable or not, is used as-is as the storage
     * key, so it must match what any other reader or writer of that storage uses.
     */
    private static final String SALT = "api_salt";
    private static final String HMAC_SALT = "api_hmac_salt";
    private static final String AUTH_TOKEN = "api_authorization";
    private static final String USERNAME = "6170695F757365726E616D65";
    private static final String AUTH_KEY = "auth_key";
    private static final String CRYPTO_PASSWORD = "crypto_password";
    private static final String ENCRYPTION_KEY = "encryption_key";
    private static final String TEAM_KEY_ID = "team_key_id";
    private static final String TEAM_KEY_VERSION = "team_key_version";
    private static final String TEAM_NAME = "team_info_name";
    private static final String TEAM_OWNER = "team_info_owner";
    private static final String TEAM_OWNER_PUBLIC_KEY = "team_owner_public_key";
    private static final String MEMBER_KEY = "team_member_key";
    private static final String PUBLIC_KEY = "public_key";
    private static final String PRIVATE_KEY = "private_key";
    private static final String SIGNATURE = "signature";
    private static final String NONCE = "nonce";
    private static final String MAC = "mac";
    private static final String KEY_SALT = "key_salt";
    private static final String SHARING_KEY_PUBLIC = "sharing_key_public";
    private static final String SHARING_KEY_PRIVATE = "sharing_key_private";
    private static final String AVATAR = "user_avatar";
    private static final String KEYS_ORDER = "multi_keys_order";

    /** Values of the encrypted storage that clearStorage removes. */
    private static final String[] ACCOUNT_SECRETS = {SALT, HMAC_SALT, AUTH_TOKEN, USERNAME, AUTH_KEY,
            CRYPTO_PASSWORD, ENCRYPTION_KEY, TEAM_KEY_ID, TEAM_KEY_VERSION, TEAM_NAME, TEAM_OWNER,
            TEAM_OWNER_PUBLIC_KEY, MEMBER_KEY, PUBLIC_KEY, PRIVATE_KEY, SIGNATURE, NONCE, MAC, KEY_SALT,
            SHARING_KEY_PUBLIC, SHARING_KEY_PRIVATE, AVATAR, KEYS_ORDER};

    /**
     * Default for storage reads. A missing key comes back as this zero-length array, which
     * getSecret turns into null and isAwsBucketsEnabled treats as absent, so a stored empty value
     * cannot be told apart from no value.
     */
    private static final byte[] NONE = new byte[0];

    /**
     * The shared instance; only getInstance assigns it, under the class lock.
     */
    private static AppStorage instance;

    /**
     * Static, so the flag survives getInstance replacing the instance.
     */
    private static boolean recreateRequired;

    private final Context context;

    /**
     * Every settings and account-flag method reads or writes through this one repository, and all
     * the repository getters below return it.
     */
    private final KeyValueRepository preferences;

    /**
     * Null until the first secret access; getKeyValueStorage opens it and keeps it for the life of
     * this instance.
     */
    private KeyValueStorage keyValueStorage;

    /**
     * True while a sync runs. Several getters hand out this same object, so an observer of any of
     * them sees every change.
     */
    private final MutableLiveData<Boolean> syncInProgress = new MutableLiveData<>(false);

    /**
     * Seeded in the constructor from the stored flag, then kept in step by setLoggedIn and
     * clearStorage.
     */
    private final MutableLiveData<Boolean> loggedIn;

    /**
     * Holds the last sync state string; clearSyncState and clearAllData reset it to "", and
     * onPinScreenStopped sets it.
     */
    private final MutableLiveData<String> syncState = new MutableLiveData<>("");

    /**
     * This key and newSecretKey are kept only in memory, are never written to storage, and are
     * dropped by clearAllData.
     */
    private SecretKey oldSecretKey;

    private SecretKey newSecretKey;

    /**
     * Kept only in memory and dropped by clearAllData.
     */
    private BiometricPrompt.CryptoObject cryptoObject;

    private boolean syncReady;

    public AppStorage(Context context) {
        this.context = context;
        this.preferences = new KeyValueRepository(PreferenceManager.getDefaultSharedPreferences(this.context));
        // Must come after the preferences field is set: the initial value comes from isLoggedIn(),
        // which reads preferences, so swapping the two lines would dereference a null field.
        this.loggedIn = new MutableLiveData<>(isLoggedIn());
    }

    /**
     * Built on first use over the application; a new application instance gets a new one.
     */
    public static synchronized AppStorage getInstance() {
        // The context is compared by reference. When it is not the current application object, the
        // old instance is thrown away together with its opened storage and in-memory keys.
        TermiusApplication application = TermiusApplication.getInstance();
        if (instance == null || instance.context != application) {
            instance = new AppStorage(application);
        }
        return instance;
    }

    public static AppStorage getStorage() {
        // Same instance and same locking as getInstance.
        return getInstance();
    }

    /**
     * Set when a theme change needs the main screen rebuilt; read and reset by that screen.
     */
    public static boolean isRecreateRequired() {
        return recreateRequired;
    }

    public static void setRecreateRequired(boolean required) {
        recreateRequired = required;
    }

    public Context getContext() {
        return context;
    }

    // Key-value repositories and storages

    public KeyValueRepository getPreferences() {
        // These five getters return the same repository object; there is no separate insensitive
        // or settings store behind any of them.
        return preferences;
    }

    public KeyValueRepository getKeyValueRepository() {
        return preferences;
    }

    public KeyValueRepository getInsensitiveKeyValueRepository() {
        return preferences;
    }

    public KeyValueRepository getSharedPreferences() {
        return preferences;
    }

    public KeyValueRepository getSettings() {
        return preferences;
    }

    public completion.CompletionStatistics getCompletionStatistics() {
        // A fresh CompletionStatistics is built on every call over the default preferences
        // repository, so callers get a different object each time.
        return new completion.CompletionStatistics(preferences);
    }

    /**
     * The encrypted storage, opened on first use over its own preferences file with the
     * application keystore (plain storage where none can be used, see KeyStoreStorageFactory).
     */
    public synchronized KeyValueStorage getKeyValueStorage() {
        // Synchronized, so two threads racing on first use do not open two storages over the same
        // file.
        if (keyValueStorage == null) {
            KeyValueRepository repository = new KeyValueRepository(context.getSharedPreferences(STORAGE_FILE, Context.MODE_PRIVATE));
            // The SDK level is passed so the factory can decide what storage to open on this
            // device. The keystore may be null when the context is not the application class.
            keyValueStorage = new KeyStoreStorageFactory().openStorage(getKeyStore(), repository, Build.VERSION.SDK_INT);
        }
        return keyValueStorage;
    }

    public KeyValueStorage getSecureStorage() {
        return getKeyValueStorage();
    }

    public KeyValueStorage getPinSettings() {
        return getKeyValueStorage();
    }

    private KeyStore getKeyStore() {
        // Only the application class supplies a keystore; any other context yields null, which
        // isSecured reports as false.
        return context instanceof TermiusApplication ? ((TermiusApplication) context).getKeyStore() : null;
    }

    public boolean isEncrypted() {
        // Opens the storage if needed and returns false only when the factory opened a
        // PlainKeyValueStorage.
        return !(getKeyValueStorage() instanceof PlainKeyValueStorage);
    }

    public boolean isSecured() {
        // Checks only that a keystore object exists, not which storage was opened; isEncrypted
        // checks the storage itself.
        return getKeyStore() != null;
    }

    // Live state

    public MutableLiveData<Boolean> getSyncState() {
        // Returns the mutable object, whereas the getters below expose the same LiveData
        // read-only, so a holder of this one can set the sync flag directly.
        return syncInProgress;
    }

    public LiveData<Boolean> getSyncInProgress() {
        return syncInProgress;
    }

    public LiveData<Boolean> getSyncStatus() {
        return syncInProgress;
    }

    public LiveData<Boolean> getIsSyncingLiveData() {
        return syncInProgress;
    }

    public LiveData<Boolean> getRefreshLiveData() {
        return syncInProgress;
    }

    public LiveData<Boolean> getSyncStateLiveData() {
        return syncInProgress;
    }

    public boolean isSyncInProgress() {
        // Boolean.TRUE.equals maps a null value to false, so an unset LiveData reads as not
        // syncing.
        return Boolean.TRUE.equals(syncInProgress.getValue());
    }

    public LiveData<Boolean> getLoggedInState() {
        return loggedIn;
    }

    public LiveData<Boolean> getLoggedInChanges() {
        return loggedIn;
    }

    /**
     * The last sync state reported ("success", "offline", ...); "" when the app comes to the
     * foreground.
     */
    public MutableLiveData<String> getGloriaSyncState() {
        // Same LiveData as getStateHolder; clearSyncState and clearAllData reset it to "".
        return syncState;
    }

    public MutableLiveData<String> getStateHolder() {
        return syncState;
    }

    public void onPinScreenStopped() {
        // Routed through update, so a call from a background thread posts the value instead of
        // calling setValue.
        update(syncState, "pin_screen_stopped");
    }

    public void setSyncReady(boolean ready) {
        syncReady = ready;
    }

    private static <T> void update(MutableLiveData<T> liveData, T value) {
        // setValue is allowed only on the main thread and takes effect at once. postValue queues
        // the change to the main thread, so a background caller may still read the old value right
        // after this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    // Account

    public boolean isLoggedIn() {
        // Default false, so a fresh install or a cleared account reads as logged out.
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    public boolean isAuthenticated() {
        return isLoggedIn();
    }

    public boolean hasAccount() {
        return isLoggedIn();
    }

    public boolean isLoggedOut() {
        return !isLoggedIn();
    }

    public AppStorage setLoggedIn(boolean isLoggedIn) {
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new value. The LiveData is updated afterwards, so an observer that re-reads isLoggedIn
        // gets the new value.
        preferences.edit().putBoolean(KEY_LOGGED_IN, isLoggedIn).apply();
        update(loggedIn, isLoggedIn);
        return this;
    }

    public Integer getUserId() {
        // contains() separates an absent id (null) from a stored one, so the -1 default is never
        // returned for a missing key.
        return preferences.contains(KEY_USER_ID) ? preferences.getInt(KEY_USER_ID, -1) : null;
    }

    public Integer getCurrentUserId() {
        return getUserId();
    }

    public Integer getAccountId() {
        return getUserId();
    }

    public Integer getAvatarId() {
        return getUserId();
    }

    public String getDeviceId() {
        // Read from the system's secure settings on every call; nothing is cached here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getVersionCode() {
        try {
            // versionCode is the int form of the version; 0 is returned when the package manager
            // cannot find this app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public String getAccountType() {
        // The same stored string drives isTrialUser (an exact "Trial") and isTeamBlocked (starts
        // with "Team", ends with "expired").
        return preferences.getString(KEY_USER_TYPE, null);
    }

    public AppStorage setAccountType(String accountType) {
        preferences.edit().putString(KEY_USER_TYPE, accountType).apply();
        return this;
    }

    public AppStorage setSsoEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_SSO, enabled).apply();
        return this;
    }

    public AppStorage setHasSso(boolean hasSso) {
        // Writes the same SSO flag as setSsoEnabled.
        return setSsoEnabled(hasSso);
    }

    public AppStorage setEnterpriseSso(boolean enterpriseSso) {
        preferences.edit().putBoolean(KEY_ENTERPRISE_SSO, enterpriseSso).apply();
        return this;
    }

    public boolean isWasLoggedEnterpriseSSO() {
        return preferences.getBoolean(KEY_ENTERPRISE_SSO, false);
    }

    public AppStorage setWasLoggedEnterpriseSSO(boolean enterpriseSso) {
        // Writes the same flag that isWasLoggedEnterpriseSSO reads.
        return setEnterpriseSso(enterpriseSso);
    }

    public AppStorage setRegistrationFinished(boolean finished) {
        preferences.edit().putBoolean(KEY_REGISTRATION_FINISHED, finished).apply();
        return this;
    }

    public boolean isOnboardingCompleted() {
        return preferences.getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }

    public AppStorage setOnboardingCompleted(boolean completed) {
        preferences.edit().putBoolean(KEY_ONBOARDING_COMPLETED, completed).apply();
        return this;
    }

    /**
     * Set by a rejected request; the stored API key must then be checked again.
     */
    public boolean isApiKeyCheckNeeded() {
        // Default false; clearSyncState removes this key, which resets it.
        return preferences.getBoolean(KEY_UNAUTHORIZED, false);
    }

    public boolean hasPendingIntent() {
        return preferences.getBoolean(KEY_PENDING_INTENT, false);
    }

    public void clearPendingIntent() {
        // Removes the key rather than storing false, so it reads back as the false default.
        preferences.edit().remove(KEY_PENDING_INTENT).apply();
    }

    // Plan and subscription: read from the account state stored by the account responses

    public String getPlanType() {
        return preferences.getString(KEY_PLAN_TYPE, null);
    }

    public AppStorage setPlanType(String planType) {
        preferences.edit().putString(KEY_PLAN_TYPE, planType).apply();
        return this;
    }

    public AppStorage setSubscriptionPlan(String planType) {
        return setPlanType(planType);
    }

    /**
     * The pro mode the account response reported.
     */
    public boolean getProMode() {
        // False until an account response stores it; clearStorage removes it.
        return preferences.getBoolean(KEY_PRO_MODE, false);
    }

    /** The home-screen widget lists hosts only for pro accounts ("is_widget_enabled", cleared on logout). */
    public AppStorage setProMode(boolean proMode) {
        // Both keys go through one editor and one apply, so they change together.
        preferences.edit().putBoolean(KEY_PRO_MODE, proMode).putBoolean("is_widget_enabled", proMode).apply();
        return this;
    }

    /**
     * Pro features need a signed-in account whose stored pro mode is on.
     */
    public boolean hasProAccess() {
        // The login flag is checked first, so a pro flag still stored after logout yields false
        // while the logged-in flag is off.
        return isLoggedIn() && getProMode();
    }

    public boolean hasProSubscription() {
        // Every alias from here down to isCertificatesEnabled returns hasProAccess, and
        // isFreeAccount returns its negation, so changing the pro rule moves them all at once.
        return hasProAccess();
    }

    public boolean hasPremium() {
        return hasProAccess();
    }

    public boolean hasPremiumAccess() {
        return hasProAccess();
    }

    public boolean isPremium() {
        return hasProAccess();
    }

    public boolean isLicensed() {
        return hasProAccess();
    }

    public boolean isPaidAccount() {
        return hasProAccess();
    }

    public boolean isSubscribed() {
        return hasProAccess();
    }

    public boolean hasSubscription() {
        return hasProAccess();
    }

    public boolean isSubscriptionActive() {
        return hasProAccess();
    }

    public boolean isProActiveSubscription() {
        return hasProAccess();
    }

    public boolean isProSubscriptionActive() {
        return hasProAccess();
    }

    public boolean isProUser() {
        return hasProAccess();
    }

    public boolean isFreeAccount() {
        return !hasProAccess();
    }

    public boolean isAgentForwardingAndProxyAllowed() {
        return hasProAccess();
    }

    public boolean isSnippetFiltersAllowed() {
        return hasProAccess();
    }

    public boolean isCertificatesEnabled() {
        return hasProAccess();
    }

    public boolean isTrialUser() {
        // Exact, case-sensitive match; a null or any other stored type is false.
        return "Trial".equals(preferences.getString(KEY_USER_TYPE, null));
    }

    /**
     * A team trial has been created for this account.
     */
    public boolean isIxteLix() {
        return preferences.getString(KEY_TEAM_TRIAL_CREATED, null) != null;
    }

    public String getPersonalSubscriptionValidFrom() {
        // Empty string rather than null when unset, unlike getSubscriptionStatus, which returns
        // null.
        return preferences.getString(KEY_PERSONAL_VALID_FROM, "");
    }

    public String getPersonalSubscriptionValidUntil() {
        return preferences.getString(KEY_PERSONAL_VALID_UNTIL, "");
    }

    public String getSubscriptionStatus() {
        return preferences.getString(KEY_PERSONAL_STATUS, null);
    }

    // Team

    public boolean hasTeam() {
        // Default false until the account state stores it; clearStorage removes it.
        return preferences.getBoolean(KEY_HAS_TEAM, false);
    }

    public AppStorage setTeamAccount(boolean hasTeam) {
        preferences.edit().putBoolean(KEY_HAS_TEAM, hasTeam).apply();
        return this;
    }

    public boolean isTeamMember() {
        return hasTeam();
    }

    public boolean isTeamUser() {
        return hasTeam();
    }

    public boolean isTeamEnabled() {
        return hasTeam();
    }

    public Integer getTeamId() {
        // As with getUserId, null means no team id is stored; the 0 default is never returned for
        // a missing key.
        return preferences.contains(KEY_TEAM_ID) ? preferences.getInt(KEY_TEAM_ID, 0) : null;
    }

    public boolean isTeamOwner() {
        return preferences.getBoolean(KEY_TEAM_OWNER, false);
    }

    public boolean isOwner() {
        // isOwner, isAdmin and isTeamAdmin all read the owner flag; no separate admin flag is
        // stored.
        return isTeamOwner();
    }

    public boolean isAdmin() {
        return isTeamOwner();
    }

    public boolean isTeamAdmin() {
        return isTeamOwner();
    }

    public boolean hasEditorRole() {
        return preferences.getBoolean(KEY_EDIT_SHARED, false);
    }

    /** The member may invite others to the team (kept with the account's other team flags). */
    public boolean hasInvite() {
        // Read under a literal key instead of a named constant; default false.
        return preferences.getBoolean("has_invite_members_permission", false);
    }

    /**
     * The team's subscription has ended (an expired team user type).
     */
    public boolean isTeamBlocked() {
        // The "" default lets startsWith and endsWith run when no type is stored. Example: a
        // stored "Team_expired" gives true, while "Team" or "Pro_expired" give false.
        String userType = preferences.getString(KEY_USER_TYPE, "");
        return userType.startsWith("Team") && userType.endsWith("expired");
    }

    /**
     * Shared items can be changed by the team owner and by members with the editor role.
     */
    public boolean canEditSharedItems() {
        return isTeamOwner() || hasEditorRole();
    }

    public boolean canEditSharedData() {
        // canEditSharedData through isBiometricPasswordAllowed all return canEditSharedItems, so
        // they share its owner-or-editor rule.
        return canEditSharedItems();
    }

    public boolean canEdit() {
        return canEditSharedItems();
    }

    public boolean hasSharedEditPermission() {
        return canEditSharedItems();
    }

    public boolean canDeleteSharedItems() {
        return canEditSharedItems();
    }

    public boolean canManageSharedItems() {
        return canEditSharedItems();
    }

    public boolean hasSharingAccess() {
        return canEditSharedItems();
    }

    public boolean hasSharedAccess() {
        return canEditSharedItems();
    }

    public boolean isSharedItemsAllowed() {
        return canEditSharedItems();
    }

    public boolean isBiometricPasswordAllowed() {
        return canEditSharedItems();
    }

    /**
     * Sharing needs a team whose subscription has not ended.
     */
    public boolean isSharingAvailable() {
        return hasTeam() && !isTeamBlocked();
    }

    public boolean isSharingEnabled() {
        // isSharingEnabled through canShareToTeam all return isSharingAvailable.
        return isSharingAvailable();
    }

    public boolean isTeamSharingAvailable() {
        return isSharingAvailable();
    }

    public boolean isCredentialsSharingEnabled() {
        return isSharingAvailable();
    }

    public boolean canShareGroups() {
        return isSharingAvailable();
    }

    public boolean canShareTeam() {
        return isSharingAvailable();
    }

    public boolean canShareToTeam() {
        return isSharingAvailable();
    }

    public boolean isSharingSyncEnabled() {
        // Combines isSyncEnabled, which is only the stored pro flag, with isSharingAvailable.
        return isSyncEnabled() && isSharingAvailable();
    }

    public boolean isSharingPromptShown() {
        return preferences.getBoolean(KEY_SHARING_PROMPT_SHOWN, false);
    }

    // Sync

    /** Sync is a paid feature: it is the pro mode that the account answers report (logout turns it off). */
    public boolean isSyncEnabled() {
        return getProMode();
    }

    public AppStorage setSyncEnabled(boolean enabled) {
        // Goes through setProMode, so it writes the widget flag along with the pro flag.
        return setProMode(enabled);
    }

    public boolean isSyncAvailable() {
        // Unlike isSyncEnabled, this also needs the login flag. hasUnsyncedData relies on it to
        // skip its database queries.
        return isLoggedIn() && isSyncEnabled();
    }

    public boolean isSyncAllowed() {
        return isSyncAvailable();
    }

    public boolean isCloudEnabled() {
        return isSyncAvailable();
    }

    public boolean isCloudFeatureEnabled() {
        return isSyncAvailable();
    }

    public boolean isSyncPromptNeeded() {
        // True for a signed-in account whose pro flag is off.
        return isLoggedIn() && !isSyncEnabled();
    }

    public boolean isSyncToDesktop() {
        return preferences.getBoolean(KEY_DESKTOP_DEVICE, false);
    }

    /**
     * Done once a bulk sync time is stored or the first sync was marked done.
     */
    public boolean isFirstSyncDone() {
        // The "" default makes a missing time count as not synced. Example: flag unset and time ""
        // gives false, while any non-empty time gives true even after clearSyncState has removed
        // the flag, because that method keeps the bulk sync time.
        String lastSync = preferences.getString(KEY_LAST_BULK_SYNC, "");
        return preferences.getBoolean(KEY_FIRST_SYNC_DONE, false) || (lastSync != null && !lastSync.isEmpty());
    }

    public void markFirstSyncDone() {
        preferences.edit().putBoolean(KEY_FIRST_SYNC_DONE, true).apply();
    }

    public void clearSyncState() {
        // Both removals go in one apply, and the LiveData resets go through update, so this may be
        // called off the main thread.
        preferences.edit().remove(KEY_FIRST_SYNC_DONE).remove(KEY_UNAUTHORIZED).apply();
        update(syncInProgress, false);
        update(syncState, "");
    }

    public AppStorage setHistoryCount(int count) {
        // Stored as an int under the history count key; setLastHistoryCount writes the same value.
        preferences.edit().putInt(KEY_HISTORY_COUNT, count).apply();
        return this;
    }

    public AppStorage setLastHistoryCount(int count) {
        return setHistoryCount(count);
    }

    // Encryption schema ("v5" is the new crypto)

    public boolean isUserOnNewCrypto() {
        // Exact match on "v5"; a missing or any other schema is false. isNewCryptoAvailable, by
        // contrast, accepts any non-empty schema.
        return "v5".equals(preferences.getString(KEY_USER_SCHEMA, null));
    }

    public boolean hasNewSchema() {
        // hasNewSchema through isSyncEncryptionEnabled all return isUserOnNewCrypto.
        return isUserOnNewCrypto();
    }

    public boolean isNewCryptoMigrated() {
        return isUserOnNewCrypto();
    }

    public boolean isNewCryptoEnabled() {
        return isUserOnNewCrypto();
    }

    public boolean isEncryptionEnabled() {
        return isUserOnNewCrypto();
    }

    public boolean isSyncEncryptionEnabled() {
        return isUserOnNewCrypto();
    }

    /**
     * The account has been given an encryption schema to use.
     */
    public boolean isNewCryptoAvailable() {
        String schema = preferences.getString(KEY_USER_SCHEMA, null);
        return schema != null && !schema.isEmpty();
    }

    public boolean isNewCryptoRequired() {
        return isNewCryptoAvailable();
    }

    public boolean isTeamOnNewCrypto() {
        return "v5".equals(preferences.getString(KEY_TEAM_SCHEMA, null));
    }

    public boolean isTeamDataEncrypted() {
        // Any non-empty team schema counts, whatever its version, unlike isTeamOnNewCrypto.
        String schema = preferences.getString(KEY_TEAM_SCHEMA, null);
        return schema != null && !schema.isEmpty();
    }

    public boolean isTeamCryptoReady() {
        // Reads the ENCRYPTION_KEY entry that setEncryptionKey writes; an empty stored value
        // counts as absent.
        return getSecret(ENCRYPTION_KEY) != null;
    }

    public boolean isPasswordSet() {
        // True on the v5 schema even with no auth key stored, and true with an auth key on any
        // schema.
        return hasNewSchema() || getAuthKey() != null;
    }

    /**
     * True while screenshots are blocked, that is unless the screenshot timer of the app-lock
     * settings allows them right now.
     */
    public boolean isSecureScreenEnabled() {
        // A new LockTimer is built on each call over the encrypted storage, so the answer follows
        // what is stored there at that moment. This also opens the storage if it is not open yet.
        return new LockTimer(getKeyValueStorage(), Logger.INSTANCE, LockTimerConfig.DEFAULT_CONFIG).isScreenshotBlocked();
    }

    // Appearance and app settings

    /**
     * 0 for the light theme, 1 for the dark one, from the "theme" setting.
     */
    public int getThemeMode() {
        // Default "Light"; only the exact string "Dark" maps to 1, so any other stored name reads
        // as light.
        return "Dark".equals(preferences.getString(KEY_THEME, "Light")) ? 1 : 0;
    }

    public AppStorage setThemeMode(int mode) {
        // Any mode other than 1 is stored as "Light".
        return setThemeName(mode == 1 ? "Dark" : "Light");
    }

    public AppStorage setThemeName(String name) {
        preferences.edit().putString(KEY_THEME, name).apply();
        return this;
    }

    public int getThemeResId() {
        // getThemeResId, getThemeId, getAppTheme and getWidgetTheme all return the same 0 or 1
        // value as getThemeMode.
        return getThemeMode();
    }

    public int getThemeId() {
        return getThemeMode();
    }

    public int getAppTheme() {
        return getThemeMode();
    }

    public int getWidgetTheme() {
        return getThemeMode();
    }

    /**
     * 0 light, 1 dark, 2 follow the system.
     */
    public int getAppearance() {
        // Default 0 (light) when nothing is stored.
        return preferences.getInt(KEY_APPEARANCE, 0);
    }

    public AppStorage setAppearance(int appearance) {
        preferences.edit().putInt(KEY_APPEARANCE, appearance).apply();
        return this;
    }

    /**
     * 1 when the lock pattern is the lock method, 0 otherwise.
     */
    public int getLockType() {
        return preferences.getBoolean(KEY_LOCK_PATTERN, false) ? 1 : 0;
    }

    public int getAuthMode() {
        return getLockType();
    }

    public boolean isShowTabsEnabled() {
        // Default "show_always", so tabs show when the setting was never written; any other stored
        // value returns false.
        return "show_always".equals(preferences.getString(KEY_TABS, "show_always"));
    }

    /**
     * Hotkeys are on when the stored option is any but the first of the hotkey options.
     */
    public boolean isSwitchingEnabled() {
        // The key and the default come from string resources, so they must match what the settings
        // screen writes. Example: with options [a, b, c], a stored "b" gives index 1 and true,
        // while "a" gives 0 and a value not in the array gives -1, both false.
        String option = preferences.getString(context.getString(R.string.settings_key_hotkeys_settings),
                context.getString(R.string.settings_hotkeys_default_value));
        return Arrays.asList(context.getResources().getStringArray(R.array.terminal_hotkeys_setting_value)).indexOf(option) > 0;
    }

    public boolean isFirstConnectCompleted() {
        // Default 0; any positive stored time means a session has succeeded.
        return preferences.getLong(KEY_FIRST_SESSION_TIME, 0) > 0;
    }

    public boolean isBonjourDiscoveryEnabled() {
        // Default true, so discovery stays on until it is turned off.
        return preferences.getBoolean(KEY_LOCAL_HOSTS, true);
    }

    public boolean isLocalHostsEnabled() {
        return isBonjourDiscoveryEnabled();
    }

    /**
     * S3 buckets are offered once AWS credentials are stored (the keys the AWS credentials screen
     * writes).
     */
    public boolean isAwsBucketsEnabled() {
        // Each key is looked up on its own and either non-empty value is enough; a missing key
        // returns NONE, whose length is 0.
        return getKeyValueStorage().get("6177735F6163636573735F6B6579", NONE).length > 0
                || getKeyValueStorage().get("6177735F7365637265745F6B6579", NONE).length > 0;
    }

    public boolean isScrollEventEnabled() {
        return preferences.getBoolean(KEY_SCROLL_EVENTS, false);
    }

    // In-memory state

    public SecretKey getOldSecretKey() {
        return oldSecretKey;
    }

    public AppStorage setOldSecretKey(SecretKey key) {
        oldSecretKey = key;
        return this;
    }

    public SecretKey getNewSecretKey() {
        return newSecretKey;
    }

    public AppStorage setNewSecretKey(SecretKey key) {
        newSecretKey = key;
        return this;
    }

    public BiometricPrompt.CryptoObject getCryptoObject() {
        return cryptoObject;
    }

    public AppStorage setCryptoObject(BiometricPrompt.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
        return this;
    }

    public AppStorage setBiometricCryptoObject(BiometricPrompt.CryptoObject cryptoObject) {
        return setCryptoObject(cryptoObject);
    }

    // Account secrets in the encrypted storage

    private byte[] getSecret(String key) {
        // NONE is the default, and both null and zero length map to null, so callers only check
        // for null.
        byte[] value = getKeyValueStorage().get(key, NONE);
        return value == null || value.length == 0 ? null : value;
    }

    private AppStorage setSecret(String key, byte[] value) {
        // Writes into the shared encrypted storage, opening it if needed.
        return setSecret(getKeyValueStorage(), key, value);
    }

    private AppStorage setSecret(KeyValueStorage storage, String key, byte[] value) {
        // Null removes the key rather than storing an empty array; an empty array would be stored
        // but read back as null by getSecret anyway.
        if (value == null) {
            storage.remove(key);
        } else {
            storage.put(key, value);
        }
        return this;
    }

    private String getSecretText(String key) {
        byte[] value = getSecret(key);
        // Decoded as UTF-8, the charset setSecretText encodes with; bytes that are not valid UTF-8
        // come back with replacement characters.
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private AppStorage setSecretText(String key, String value) {
        return setSecretText(getKeyValueStorage(), key, value);
    }

    private AppStorage setSecretText(KeyValueStorage storage, String key, String value) {
        // This overload takes an explicit storage, which lets setApiKey write into a storage other
        // than the shared one.
        return setSecret(storage, key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public String getBase64Salt() {
        return getSecretText(SALT);
    }

    public String getBase64HmacSalt() {
        return getSecretText(HMAC_SALT);
    }

    public String getAuthToken() {
        return getSecretText(AUTH_TOKEN);
    }

    public AppStorage setAuthToken(String token) {
        return setSecretText(AUTH_TOKEN, token);
    }

    /** The stored API key (its fields are kept as separate secrets), or null when none is stored. */
    public ApiKey getApiKey() {
        String key = getSecretText(AUTH_TOKEN);
        // Only the auth token decides whether a key exists, so the username and salts may still be
        // null in the result; the fifth constructor argument is always null here.
        if (key == null) {
            return null;
        }
        return new ApiKey(getSecretText(USERNAME), key, getSecretText(SALT), getSecretText(HMAC_SALT), null);
    }

    public AppStorage setApiKey(ApiKey apiKey) {
        return setApiKey(getKeyValueStorage(), apiKey);
    }

    /** Writes the key's fields into the given storage, under the keys getApiKey reads them by. */
    public AppStorage setApiKey(KeyValueStorage storage, ApiKey apiKey) {
        // A null apiKey removes all four entries, because setSecret turns null into remove. The
        // token is written last and getApiKey checks only the token, so on this thread a partly
        // written key is not seen as present until the token is stored.
        setSecretText(storage, USERNAME, apiKey == null ? null : apiKey.getUsername());
        setSecretText(storage, SALT, apiKey == null ? null : apiKey.getBase64Salt());
        setSecretText(storage, HMAC_SALT, apiKey == null ? null : apiKey.getBase64HMacSalt());
        return setSecretText(storage, AUTH_TOKEN, apiKey == null ? null : apiKey.getKey());
    }

    public String getAuthKey() {
        return getSecretText(AUTH_KEY);
    }

    public AppStorage setAuthKey(String key) {
        return setSecretText(AUTH_KEY, key);
    }

    public AppStorage setCryptoPassword(String password) {
        return setSecretText(CRYPTO_PASSWORD, password);
    }

    public AppStorage setTeamKeyId(Integer id) {
        // Stored as decimal text; null removes the entry.
        return setSecretText(TEAM_KEY_ID, id == null ? null : id.toString());
    }

    public AppStorage setTeamKeyVersion(Integer version) {
        return setSecretText(TEAM_KEY_VERSION, version == null ? null : version.toString());
    }

    /** The crypto layer's name for the personal public key (EncryptionHelper pairs it with getPersonalPrivateKey()). */
    public byte[] getEncryptionKey() {
        return getPublicKey();
    }

    public AppStorage setEncryptionKey(byte[] key) {
        // Writes the ENCRYPTION_KEY entry that isTeamCryptoReady checks.
        return setSecret(ENCRYPTION_KEY, key);
    }

    public byte[] getUsernameBytes() {
        // getUsernameBytes and getUserEmail read the same entry that getApiKey decodes as the
        // username.
        return getSecret(USERNAME);
    }

    public byte[] getUserEmail() {
        return getSecret(USERNAME);
    }

    public byte[] getTeamName() {
        return getSecret(TEAM_NAME);
    }

    public AppStorage setTeamName(byte[] name) {
        return setSecret(TEAM_NAME, name);
    }

    public byte[] getAccountKeyBytes() {
        return getTeamName();
    }

    public byte[] getStoredBytes() {
        return getTeamName();
    }

    public byte[] getTeamOwnerEmail() {
        return getSecret(TEAM_OWNER);
    }

    public byte[] getTeamOwnerPublicKey() {
        return getSecret(TEAM_OWNER_PUBLIC_KEY);
    }

    public AppStorage setTeamOwnerPublicKey(byte[] key) {
        return setSecret(TEAM_OWNER_PUBLIC_KEY, key);
    }

    public byte[] getMemberKey() {
        return getSecret(MEMBER_KEY);
    }

    public byte[] getPublicKey() {
        // getEncryptionKey and getActiveSharingKeyPublic also return this entry.
        return getSecret(PUBLIC_KEY);
    }

    public AppStorage setPublicKey(byte[] key) {
        return setSecret(PUBLIC_KEY, key);
    }

    public byte[] getPrivateKey() {
        return getSecret(PRIVATE_KEY);
    }

    public AppStorage setPrivateKey(byte[] key) {
        return setSecret(PRIVATE_KEY, key);
    }

    public byte[] getSignature() {
        // getPersonalPrivateKey and getActiveSharingKeyPrivate also return this entry.
        return getSecret(SIGNATURE);
    }

    public AppStorage setSignature(byte[] signature) {
        return setSecret(SIGNATURE, signature);
    }

    public byte[] getNonce() {
        return getSecret(NONCE);
    }

    public AppStorage setNonce(byte[] nonce) {
        return setSecret(NONCE, nonce);
    }

    /** The crypto layer's name for the personal private key (the one setSignature keeps). */
    public byte[] getPersonalPrivateKey() {
        return getSignature();
    }

    public AppStorage setMac(byte[] mac) {
        return setSecret(MAC, mac);
    }

    public byte[] getSalt() {
        return getSecret(KEY_SALT);
    }

    public AppStorage setSalt(byte[] salt) {
        return setSecret(KEY_SALT, salt);
    }

    /** The key pair that team keys are shared with: the personal one. */
    public byte[] getActiveSharingKeyPublic() {
        return getPublicKey();
    }

    public byte[] getActiveSharingKeyPrivate() {
        return getSignature();
    }

    public boolean hasActiveSharingKeyPair() {
        // Both halves must be present; getSecret already maps empty values to null.
        return getActiveSharingKeyPublic() != null && getActiveSharingKeyPrivate() != null;
    }

    public byte[] getAvatarBytes() {
        return getSecret(AVATAR);
    }

    public byte[] getKeysOrderBytes() {
        return getSecret(KEYS_ORDER);
    }

    // Clearing

    /**
     * Forgets what is held in memory for the signed-in user.
     */
    public void clearAllData() {
        // Nothing on disk is touched, so the login flag and the stored secrets survive;
        // clearStorage removes those.
        oldSecretKey = null;
        newSecretKey = null;
        cryptoObject = null;
        update(syncInProgress, false);
        update(syncState, "");
    }

    public void resetUserState() {
        // Resets the same in-memory state as clearAllData.
        clearAllData();
    }

    /**
     * Removes the account's stored flags and secrets; the app settings and the lock markers in the
     * encrypted storage stay.
     */
    public void clearStorage() {
        // All preference removals share one editor and one apply, so they land together. Keys not
        // in ACCOUNT_PREFERENCES, such as the theme and the SSO flags, are kept.
        android.content.SharedPreferences.Editor editor = preferences.edit();
        for (String key : ACCOUNT_PREFERENCES) {
            editor.remove(key);
        }
        editor.apply();
        for (String key : ACCOUNT_SECRETS) {
            // Each secret is removed from the encrypted storage with its own call; this opens the
            // storage if it is not open yet.
            getKeyValueStorage().remove(key);
        }
        // Only loggedIn is reset here; syncInProgress and syncState are reset by clearAllData or
        // clearSyncState.
        update(loggedIn, false);
    }

    // Appended for SessionCleaner and PasswordChanger

    private static final String KEY_USER_PROFILE = "user_profile";

    /** Keeps the account profile as JSON in the preferences; null removes it. */
    public AppStorage setUserProfile(com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse profile) {
        android.content.SharedPreferences.Editor editor = preferences.edit();
        if (profile == null) {
            editor.remove(KEY_USER_PROFILE);
        } else {
            // The profile is serialized by Gson from its fields, with a new Gson per call.
            editor.putString(KEY_USER_PROFILE, new com.google.gson.Gson().toJson(profile));
        }
        editor.apply();
        return this;
    }

    /** Whether the stored profile says the account's e-mail address is confirmed. */
    public boolean isEmailConfirmed() {
        String profile = preferences.getString(KEY_USER_PROFILE, null);
        // With no stored profile the answer is false and nothing is parsed; otherwise the JSON is
        // parsed again with a fresh Gson on every call.
        return profile != null && new com.google.gson.Gson().fromJson(profile,
                com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse.class).isEmailConfirmed();
    }

    public SessionKeyStorage getSessionStorage() {
        // Returns a new wrapper on each call, all over the same encrypted storage.
        return new SessionKeyStorage(getKeyValueStorage());
    }

    // Appended for the editors' unsynced-data menu and the analytics calls of GroupSyncController and SshConfigSync

    /**
     * True when the account syncs and the local database still has rows changed or deleted here
     * that the server has not taken yet (a sync status other than STATUS_SYNCED).
     */
    public boolean hasUnsyncedData() {
        // Signed-out or non-pro accounts return false here without any query, even if rows are
        // pending.
        if (!isSyncAvailable()) {
            return false;
        }
        // The synced status is passed as a bound selection argument for the "!=?" clause.
        String[] args = {String.valueOf(com.server.auditor.ssh.client.database.models.SyncableModel.STATUS_SYNCED)};
        for (String table : com.server.auditor.ssh.client.database.DbHelper.SYNCED_TABLES) {
            // Only the id column is projected, since only the row count is used.
            android.database.Cursor cursor = context.getContentResolver().query(
                    com.server.auditor.ssh.client.database.DbContentProvider.getContentUri(table),
                    new String[]{com.server.auditor.ssh.client.database.models.SyncableModel.COLUMN_ID},
                    com.server.auditor.ssh.client.database.models.SyncableModel.COLUMN_STATUS + "!=?", args, null);
            // A null cursor skips that table and moves on to the next.
            if (cursor == null) {
                continue;
            }
            boolean found = cursor.getCount() > 0;
            // Closed before the early return, so the cursor is released on both paths.
            cursor.close();
            // Stops at the first table with a pending row; later tables are not queried.
            if (found) {
                return true;
            }
        }
        return false;
    }

    /** The user's role in the team: "owner", "editor" (may edit shared items) or "member"; null without a team. */
    public String getTeamRole() {
        if (!hasTeam()) {
            return null;
        }
        // The owner check comes before the editor flag, so an owner who also has the edit
        // permission is still "owner".
        if (isTeamOwner()) {
            return "owner";
        }
        return hasEditorRole() ? "editor" : "member";
    }
}
