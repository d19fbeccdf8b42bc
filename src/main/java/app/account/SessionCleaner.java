/*
 * Wipes account data from the device in three variants that run nearly the same sequence. Each
 * clears the database helper and caches, disconnects all sessions, and empties local tables, SSH
 * keys, snippets, tags and known hosts. It then nulls account fields, removes stored secrets,
 * signs out of Firebase, strips preferences, clears storage, and stops the sync coordinator.
 * logout also resets the team-account flag and broadcasts action_send_connections.
 * logoutAndWipeTeam resets the logged-in flag, sets loading, clears the session key, and flushes
 * analytics. logoutKeepingData runs only for a signed-in user and can keep alias-bound SSH keys.
 */
package app.account;

import android.content.Context;
import android.content.Intent;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.google.firebase.auth.FirebaseAuth;
import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import app.analytics.AvoAnalytics;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.crypto.CryptoConstants;
import logging.Logger;
import app.prefs.PrefKeys;
import app.shortcuts.LoadingState;
import storage.KeyValueStorage;
import pincode.ToggleCrypto;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Clears the local session state on logout.
 */
public final class SessionCleaner {

    /**
     * Passes false to clearKeysAndStore, so all SSH keys, multi keys, certificates and hw_
     * keystore entries are removed. Unlike the other two variants, it leaves the loading flag, the
     * session key and analytics untouched.
     */
    public static void logout(final Context context) {
        AppComponent2.INSTANCE.getDatabaseHelper().clear();

        TermiusApplication.getInstance().clearCaches();

        AppComponent2.INSTANCE.getCacheManager().clearAll();
        AppComponent2.INSTANCE.getAvatarCache().clear();

        // Sessions are cut before the host, identity and key rows they were opened from are
        // removed below.
        SessionManager.getInstance().disconnectAllSessions();

        clearLocalData(context);
        clearKeysAndStore(context, false);
        clearSyncAdapters();
        clearSnippetLists();
        clearHosts();
        resetAppState();

        clearRemovedSyncables();

        // Account fields are nulled here, and clearSecrets nulls several of them again alongside
        // the raw key-value entries.
        AppStorage.getInstance()
            .setSyncEnabled(false)
            .setTeamAccount(false)
            .setAccountType(null)
            .setOldSecretKey(null)
            .setAuthToken(null)
            .setAuthKey(null)
            .setCryptoPassword(null)
            .setApiKey(null)
            .setNewSecretKey(null)
            .setUserProfile(null);

        AppStorage.getInstance().clearSyncState();

        clearSecrets();

        FirebaseAuth.getInstance().signOut();

        clearPreferences();
        // Storage is cleared only after the preference edits; the connections broadcast and the
        // coordinator stop come last.
        AppStorage.getInstance().clearAllData();
        AppStorage.getInstance().clearStorage();
        context.sendBroadcast(new Intent("action_send_connections"));
        AppComponent2.INSTANCE.getSyncCoordinator().stop();
    }

    /**
     * Empties the shared SSH and Telnet config identity tables, which clearLocalData does not
     * reach.
     */
    private static void clearRemovedSyncables() {
        ServiceLocator.getInstance().getSharedSshConfigIdentityDb().remove(null);
        ServiceLocator.getInstance().getSharedTelnetConfigIdentityDb().remove(null);
    }

    /**
     * Same key handling as logout. It sets loggedIn to false rather than teamAccount, and sends no
     * action_send_connections broadcast.
     */
    public static void logoutAndWipeTeam(Context context) {
        AppComponent2.INSTANCE.getDatabaseHelper().clear();

        TermiusApplication.getInstance().clearCaches();

        AppComponent2.INSTANCE.getCacheManager().clearAll();
        AppComponent2.INSTANCE.getAvatarCache().clear();

        SessionManager.getInstance().disconnectAllSessions();

        clearLocalData(context);
        clearKeysAndStore(context, false);
        clearSyncAdapters();
        clearSnippetLists();
        clearHosts();
        resetAppState();

        clearRemovedSyncables();

        AppStorage.getInstance()
            .setSyncEnabled(false)
            .setLoggedIn(false)
            .setAccountType(null)
            .setOldSecretKey(null)
            .setAuthToken(null)
            .setAuthKey(null)
            .setCryptoPassword(null)
            .setApiKey(null)
            .setNewSecretKey(null)
            .setUserProfile(null);

        // Loading flag raised before the rest of the wipe; logoutKeepingData does the same.
        LoadingState.setLoading(true);

        AppStorage.getInstance().clearSyncState();

        clearSecrets();
        FirebaseAuth.getInstance().signOut();

        clearPreferences();
        // The session key is cleared before clearAllData and clearStorage run.
        AppStorage.getInstance().getSessionStorage().clearSessionKey(null);
        AppStorage.getInstance().clearAllData();
        AppStorage.getInstance().clearStorage();
        // Pending analytics events are flushed before the sync coordinator stops.
        AvoAnalytics.getInstance().flush();
        AppComponent2.INSTANCE.getSyncCoordinator().stop();
    }

    /**
     * Does nothing when the user is neither logged in nor has an API key.
     */
    public static void logoutKeepingData(final Context context, final boolean leaveTeam) {
        // Either the logged-in flag or a stored ApiKey is enough to run the full wipe; with
        // neither, nothing is cleared and no broadcast is sent.
        if ((AppStorage.getInstance().isLoggedIn() || AppStorage.getInstance().getApiKey() != null)) {

            AppComponent2.INSTANCE.getDatabaseHelper().clear();

            TermiusApplication.getInstance().clearCaches();

            AppComponent2.INSTANCE.getCacheManager().clearAll();
            AppComponent2.INSTANCE.getAvatarCache().clear();

            SessionManager.getInstance().disconnectAllSessions();

            clearLocalData(context);
            // leaveTeam set to true keeps SSH keys with a biometric alias and the certificates
            // tied to them; false removes every key as logout does.
            clearKeysAndStore(context, leaveTeam);
            clearSyncAdapters();
            clearSnippetLists();
            clearHosts();
            resetAppState();

            clearRemovedSyncables();

            AppStorage.getInstance()
                .setSyncEnabled(false)
                .setTeamAccount(false)
                .setAccountType(null)
                .setOldSecretKey(null)
                .setAuthToken(null)
                .setAuthKey(null)
                .setCryptoPassword(null)
                .setApiKey(null)
                .setNewSecretKey(null)
                .setUserProfile(null);

            LoadingState.setLoading(true);

            AppStorage.getInstance().clearSyncState();

            clearSecrets();


            FirebaseAuth.getInstance().signOut();

            clearPreferences();

            AppStorage.getInstance().getSessionStorage().clearSessionKey(null);

            AppStorage.getInstance().clearAllData();
            AppStorage.getInstance().clearStorage();

            context.sendBroadcast(new Intent("action_send_connections"));
            AvoAnalytics.getInstance().flush();
            AppComponent2.INSTANCE.getSyncCoordinator().stop();
        }

    }

    /**
     * Each adapter is given a null condition. Afterwards the refresh-connections action goes to
     * in-process receivers through LocalBroadcastManager.
     */
    private static void clearLocalData(Context context) {
        ServiceLocator.getInstance().getPfRulesDb().remove(null);
        ServiceLocator.getInstance().getGroupDb().remove(null);
        ServiceLocator.getInstance().getHostsDb().remove(null);

        ServiceLocator.getInstance().getLocalConfigDb().remove(null);
        ServiceLocator.getInstance().getSshConfigDb().remove(null);
        ServiceLocator.getInstance().getTelnetConfigDb().remove(null);

        ServiceLocator.getInstance().getChainHostsDb().remove(null);
        ServiceLocator.getInstance().getIdentityDb().remove(null);

        ServiceLocator.getInstance().getSshConfigIdentityDb().remove(null);
        ServiceLocator.getInstance().getTelnetConfigIdentityDb().remove(null);
        ServiceLocator.getInstance().getLastConnectionDb().remove(null);
        ServiceLocator.getInstance().getLastConnectionCacheDb().remove(null);

        ServiceLocator.getInstance().getCompletionDb().remove(null);
        ServiceLocator.getInstance().getProxyDb().remove(null);

        Intent intent = new Intent("com.valmenex.gloria.SA_REFRESH_CONNECTIONS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Keep branch: deletes keys whose biometric_alias is null, plus all multi keys. It then
     * removes each non-deleted certificate whose key id is not a local id of a remaining key. For
     * example, if keys 3 and 8 survive and certificates point at keys 3 and 5, only the
     * certificate for key 5 is removed. Wipe branch: deletes all keys, multi keys and
     * certificates, plus every keystore entry whose alias starts with hw_. Both branches end with
     * the refresh-keys local broadcast.
     */
    private static void clearKeysAndStore(final Context context, final boolean keepOwnedTeamKeys) {
        if (keepOwnedTeamKeys) {
            ServiceLocator.getInstance().getSshKeyDb()
                .remove(String.format("%s IS NULL", "biometric_alias"));
            ServiceLocator.getInstance().getMultiKeyDb().remove(null);


            // Read after the deletes above, so only alias-bound keys that are not marked deleted
            // remain.
            List<SshKeyDBModel> list = ServiceLocator.getInstance().getSshKeyDb().getItemListWhichNotDeleted();

            Set<Object> allKeysIds = new HashSet<>();
            List<SshCertificateDBModel> sshCertificateDBModels;
            for (SshKeyDBModel sshKeyDBModel : list) {
                allKeysIds.add(sshKeyDBModel.getIdInDatabase());
            }

            sshCertificateDBModels = ServiceLocator.getInstance().getSshCertificateDb().getItemListWhichNotDeleted();
            for (SshCertificateDBModel model : sshCertificateDBModels) {
                if (!allKeysIds.contains(model.getKeyId())) {
                    ServiceLocator.getInstance().getSshCertificateDb().removeItemByLocalId(model.getIdInDatabase());
                }
            }

        } else {
            ServiceLocator.getInstance().getSshKeyDb().remove(null);
            ServiceLocator.getInstance().getMultiKeyDb().remove(null);
            ServiceLocator.getInstance().getSshCertificateDb().remove(null);
            final KeyStore ks = TermiusApplication.getInstance().getKeyStore();

            try {
                // A KeyStoreException from aliases or deleteEntry is logged and ends the loop; the
                // table deletes above have already run.
                Enumeration<String> aliases = ks.aliases();
                while (aliases.hasMoreElements()) {
                    final String alias = aliases.nextElement();
                    if (alias.startsWith("hw_")) {
                        ks.deleteEntry(alias);
                    }
                }
            } catch (KeyStoreException e) {
                Logger.INSTANCE.logException(e);
            }
        }
        Intent intent = new Intent("com.valmenex.gloria.SA_REFRESH_SSH_KEYS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Removes a fixed set of key-value entries by name. It writes the disabled markers
     * LockStateChecker compares against, under the same keys, so the lock-pattern and standard PIN
     * checks then report unset. It also stores the current time in milliseconds, writes "0" to
     * another entry, and writes two toggles as encoded false, each encoded with its own key
     * string.
     */
    private static void clearSecrets() {
        final KeyValueStorage storage = AppStorage.getInstance().getKeyValueStorage();
        storage.remove("72656D6F74655F7365637265745F6B6579");
        storage.remove("72656D6F74655F686D61635F7365637265745F6B6579");
        storage.remove("6170695F617574686F72697A6174696F6E");
        storage.remove("6170695F757365726E616D65");
        storage.remove("6170695F73616C74");
        storage.remove("6170695F686D61635F73616C74");
        storage.put("70696E5F73637265656E5F696E74656E745F636F6465", PrefKeys.getSHA256("disabled_pin_code").getBytes(CryptoConstants.CHARSET));
        storage.put("70696E5F73637265656E5F6C6F636B5F636F6465", PrefKeys.getSHA1("disabled_lock_pattern").getBytes(CryptoConstants.CHARSET));
        storage.put("6170705F756E6C6F636B5F74696D65", String.valueOf(System.currentTimeMillis()).getBytes(CryptoConstants.CHARSET));
        storage.put("70696E5F636F64655F74696D65", "0".getBytes(CryptoConstants.CHARSET));
        storage.put("6170705F6C6F636B6564", ToggleCrypto.encode(false, "6170705F6C6F636B6564").getBytes(CryptoConstants.CHARSET));
        storage.put("7573655F746F7563685F6964", ToggleCrypto.encode(false, "7573655F746F7563685F6964").getBytes(CryptoConstants.CHARSET));
        storage.remove("6177735F6163636573735F6B6579");
        storage.remove("6177735F7365637265745F6B6579");
        storage.remove("6177735F73335F6275636B65745F6E616D65");
        storage.remove("6177735F73335F726567696F6E5F6E616D65");
        storage.remove("66636D5F707573685F746F6B656E");

        // The byte[] cast selects the setEncryptionKey overload taking a byte array, so null is
        // unambiguous; the team key id and version are cleared as well.
        AppStorage.getInstance()
            .setUserProfile(null)
            .setApiKey(null)
            .setAuthToken(null)
            .setAuthKey(null)
            .setEncryptionKey((byte[]) null)
            .setTeamKeyId(null)
            .setTeamKeyVersion(null)
            .setCryptoPassword(null);

        storage.remove("7465616D5F6465766963655F7373685F707269766174655F6B6579");
        storage.remove("63656E747269667567655F617574685F746F6B656E");
        storage.remove("7465616D5F6D656D626572735F6F6E6C696E655F6361636865");
    }

    /**
     * All edits share one editor and are committed with apply, which writes asynchronously. Most
     * keys are removed, but is_widget_enabled and use_lock_pattern are set to false instead.
     */
    private static void clearPreferences() {
        AppStorage.getInstance().getPreferences().edit()
            .remove("last_sync_datetime")
            .remove("sync_in_progress")
            .remove("key_account_now")
            .remove("key_account_user_type")
            .remove("key_user_account_period_from")
            .remove("key_user_account_period_until")
            .remove("TermiusStorage.TrialValidUntil")
            .remove("unauthorized_request")
            .remove("key_is_team_owner")
            .remove("key_is_team_require_two_factor_auth")
            .remove("team_slots_count")
            .remove("has_edit_shared_entities_permission")
            .remove("key_account_has_team_key")
            .remove("Last Synced Time for bulk")
            .remove("key_is_user_profile_received")
            .remove("IS_TRIAL_PROMO_SHOWED")
            .remove("expired_screen_type")
            .remove("authorized_feature_show_create_team_promo")
            .remove("show_bell")
            .remove("authorized_feature_generate_multi_key_pair")
            .remove("key_pro_shortcuts_promoted_v2.5.5")
            .remove("LastOpenedFragment")
            .remove("key_current_plan_type")
            .remove("is_need_resend_fcm_push_token")
            .putBoolean("is_widget_enabled", false)
            .putBoolean("use_lock_pattern", false)
            .remove("user_profile_user_id")
            .remove("feature_toggle_encryption_schema")
            .remove("team_data_encryption_schema")
            .remove("pin_code_time")
            .remove("key_notifications_cache")
            .remove("key_notifications_forced_action_ids")
            .remove("key_account_has_team")
            .remove("key_account_has_two_factor_auth")
            .remove("use_sync_keys_and_passwords")
            .remove("was_data_shared")
            .remove("IS_LAST_SHOWN_EXPIRED_SCREEN_DATE")
            // personal subscription
            .remove("key_account_has_personal_subscription")

            // trials
            .remove("key_team_trial_created_at")
            .remove("key_team_trial_valid_until")
            .remove("last_local_dir_uri")
            .remove("second_last_local_dir_uri")
            .remove("third_last_local_dir_uri")

            .remove("settingsTwoFactorEnabled")
            // Team
            .remove("team_id")
            .remove("team_owner_id")
            .remove("authorized_feature_show_presence_effect")
            .remove("was_add_to_snippets_hint_presented")
            .remove("isSSO")
            .remove("authorized_feature_show_multikey_promotion")
            .remove("isEnterpriseSSO")
            .remove("isNeedShowQuickImportDailyTip")
            .remove("is_eligible_for_trial_extend")
            .remove("time_of_first_successful_terminal_session")
            .remove("promotions_has_desktop_device")
            .remove("HAS_CUSTOMER_SURVEY_INITIALIZED_KEY")

            .remove("key_last_grace_period_granted_date")

            .remove("key_personal_subscription_provider")
            .remove("key_personal_subscription_status")

            .remove("key_team_subscription_valid_from")
            .remove("key_team_subscription_valid_until")
            .remove("key_team_subscription_provider")
            .remove("key_team_subscription_status")

            // Analytic data
            .remove("ANALYTICS_HOST_COUNT")
            .remove("ANALYTICS_SNIPPETS_COUNT")
            .remove("ANALYTICS_GROUPS_COUNT")
            .remove("ANALYTICS_SHARED_HOSTS_COUNT")
            .remove("ANALYTICS_SHARED_GROUPS_COUNT")
            .remove("ANALYTICS_SHARED_SNIPPETS_COUNT")
            .remove("ANALYTICS_SHARED_SNIPPET_PACKAGES_COUNT")
            .remove("ANALYTICS_PACKAGES_COUNT")

            .remove("IS_NEED_SHOW_INTRODUCTORY_OFFER_FLOW")
            .apply();
    }

    /**
     * Empties the snippet package and snippet tables.
     */
    private static void clearSyncAdapters() {
        ServiceLocator.getInstance().getSnippetPackageDb().remove(null);
        ServiceLocator.getInstance().getSnippetDb().remove(null);
    }

    /**
     * Empties the tag table and the tag-to-host link table.
     */
    private static void clearSnippetLists() {
        ServiceLocator.getInstance().getTagDb().remove(null);
        ServiceLocator.getInstance().getTagHostDb().remove(null);
    }

    /**
     * Delegates to ServiceLocator.clearKnownHostsFile; clearHosts separately empties the
     * known-hosts table.
     */
    private static void resetAppState() {
        ServiceLocator.clearKnownHostsFile();
    }

    /**
     * Removes known-host rows with a null condition, as the other clear helpers do for their
     * tables.
     */
    private static void clearHosts() {
        ServiceLocator.getInstance().getKnownHostsDb().remove(null);
    }

}
