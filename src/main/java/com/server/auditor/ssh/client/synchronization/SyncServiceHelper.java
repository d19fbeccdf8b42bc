/*
 * Each start method packs its arguments into a Bundle and sends an intent to SyncIntentService
 * with one ResultReceiver bound to the main looper. When the service finishes, onReceiveResult
 * passes the code and result bundle to every listener registered at that moment. A listener added
 * after a result arrives does not get it. History paging and sending go straight to
 * HistorySyncService and do not attach this receiver.
 */
package com.server.auditor.ssh.client.synchronization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts sync actions in SyncIntentService (history actions in HistorySyncService) and hands every
 * result to the registered listeners on the main thread, keyed by "bundle_action".
 */
public class SyncServiceHelper {

    /**
     * SyncIntentService writes the action under this key in every result, so a listener can tell
     * apart the replies to different actions.
     */
    public static final String BUNDLE_ACTION = "bundle_action";

    /**
     * These values travel as intent actions, and SyncActionHandler switches on them. They come
     * back under BUNDLE_ACTION for listeners to compare.
     */
    public static final String ACTION_FULL_SYNC = "action_full_sync";
    public static final String ACTION_FULL_PROFILE_BULK_SYNC = "action_full_profile_bulk_sync";
    public static final String ACTION_GET_USER_PROFILE = "action_get_user_profile";
    public static final String ACTION_LOGOUT = "action_logout";
    public static final String ACTION_CHANGE_PASSWORD = "action_change_password";
    public static final String ACTION_CHANGE_PASSWORD_V41 = "action_change_password_v4.1";
    public static final String ACTION_RETRIEVE_ALL_HISTORY = "action_retrieve_all_history";
    public static final String ACTION_REGENERATE_CRYPTO_SPECS = "action_regenerate_crypto_specs";
    public static final String ACTION_ACTIVATE_DEVICE = "action_activate_device";
    public static final String ACTION_DELETE_ALL_HISTORY = "action_delete_all_history";
    public static final String ACTION_PUT_SETTINGS = "action_put_settings";
    public static final String ACTION_REQUEST_VERIFY_EMAIL = "action_request_verify_email";
    public static final String ACTION_REQUEST_CUSTOMER_SURVEY_INITIALIZATION = "action_request_garlato_initialization";
    public static final String ACTION_SEND_CUSTOMER_SURVEY_DATA = "action_send_garlato_data";

    /**
     * Carries a body serialized by bodyExtras, which SyncActionHandler parses back with
     * JsonParser.
     */
    public static final String EXTRA_BODY_JSON = "bundle_body_json";
    public static final String EXTRA_FORCE = "force";
    public static final String EXTRA_IS_ANDROID_SYNC = "is_android_sync";
    /** Setting (and logout result extra): the logout keeps the biometric keys on this device. */
    public static final String EXTRA_KEEP_BIOMETRIC_KEYS = "keep_biometric_keys";
    /**
     * The key under which startLogout stores its request code. The result copies the extras, so
     * the code comes back to the listener.
     */
    public static final String LOGOUT_REQUEST_CODE_FIELD_NAME = "LOGOUT_REQUEST_CODE_FIELD_NAME";

    private static final Gson sGson = new Gson();

    private final Context context;
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside its callback while
     * onReceiveResult iterates over a snapshot.
     */
    private final CopyOnWriteArrayList<SyncCallbackResultReceiver> listeners = new CopyOnWriteArrayList<>();
    /**
     * One receiver per helper instance rides along with every intent. The main-looper Handler
     * makes onReceiveResult run on the main thread.
     */
    private final ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            for (SyncCallbackResultReceiver listener : listeners) {
                listener.onServiceCallback(resultCode, resultData);
            }
        }
    };

    public SyncServiceHelper(Context context) {
        // The application context is kept so that the helper does not hold the activity or service
        // that created it.
        this.context = context.getApplicationContext();
    }

    /** Credentials (identities, passwords, keys) are synced unless the user turned it off. */
    public static boolean isIdentitySynced() {
        return AppStorage.getInstance().getInsensitiveKeyValueRepository()
                .getBoolean("use_sync_keys_and_passwords", true);
    }

    public void addListener(SyncCallbackResultReceiver listener) {
        // addIfAbsent keeps a listener that registers again from being called twice per result.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(SyncCallbackResultReceiver listener) {
        listeners.remove(listener);
    }

    /**
     * The receiver is put after the caller's extras, so an extra with the same key cannot replace
     * it. Only startSyncBeforeNewCrypto passes the return value on.
     */
    private boolean start(String action, Bundle extras) {
        Intent intent = new Intent(context, SyncIntentService.class);
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(SyncIntentService.EXTRA_RESULT_RECEIVER, resultReceiver);
        // startService returns null when the service cannot be found. Under the platform's
        // background start limits it can throw instead.
        return context.startService(intent) != null;
    }

    /**
     * Puts the code under a key the caller chooses. The result copies the extras, so the same key
     * and code reach the listeners.
     */
    private static Bundle codeExtras(String key, int code) {
        Bundle extras = new Bundle();
        extras.putInt(key, code);
        return extras;
    }

    /**
     * JsonParser on the other side reads the body as an object, so body must serialize to a JSON
     * object.
     */
    private static Bundle bodyExtras(Object body) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_BODY_JSON, sGson.toJson(body));
        return extras;
    }

    public void startFullSync() {
        start(ACTION_FULL_SYNC, null);
    }

    public void startProfileAndBulkSync() {
        start(ACTION_FULL_PROFILE_BULK_SYNC, null);
    }

    /** The result bundle carries requestCode under requestCodeKey. Returns false if the service did not start. */
    public boolean startSyncBeforeNewCrypto(String requestCodeKey, int requestCode) {
        return start(ACTION_FULL_SYNC, codeExtras(requestCodeKey, requestCode));
    }

    public void startLoadHistoryBeforeNewCrypto(String requestCodeKey, int requestCode) {
        // This goes through SyncIntentService rather than HistorySyncService, so the listeners get
        // the result together with the request code.
        start(ACTION_RETRIEVE_ALL_HISTORY, codeExtras(requestCodeKey, requestCode));
    }

    public void retrieveAllHistory() {
        start(ACTION_RETRIEVE_ALL_HISTORY, null);
    }

    public void regenerateCryptoSpec() {
        start(ACTION_REGENERATE_CRYPTO_SPECS, null);
    }

    public void getUserProfile() {
        start(ACTION_GET_USER_PROFILE, null);
    }

    public void startLogout(boolean force, int requestCode) {
        // force and the request code both come back in the result's copy of the extras.
        Bundle extras = codeExtras(LOGOUT_REQUEST_CODE_FIELD_NAME, requestCode);
        extras.putBoolean(EXTRA_FORCE, force);
        start(ACTION_LOGOUT, extras);
    }

    /**
     * body is the ChangePasswordModel built by PasswordChanger; it travels as JSON. otpToken is the
     * code of the account's two-factor app, null until the server asks for one.
     */
    public void startChangePassword(Object body, String otpToken) {
        // otp_token is put even when null; SyncActionHandler then adds nothing for it to the body.
        Bundle extras = bodyExtras(body);
        extras.putString("otp_token", otpToken);
        start(ACTION_CHANGE_PASSWORD, extras);
    }

    /** New-schema password change (v4.1); otpToken as in startChangePassword. */
    public void authDevicePassword(byte[] encryptedKey, byte[] encryptedSalt, String publicKey,
                                   String base64Salt, String base64HmacSalt, String newPassword, String otpToken) {
        // The byte arrays travel raw and are encoded only in SyncActionHandler.
        Bundle extras = new Bundle();
        extras.putString("otp_token", otpToken);
        extras.putByteArray("encrypted_key", encryptedKey);
        extras.putByteArray("encrypted_salt", encryptedSalt);
        extras.putString("public_key", publicKey);
        extras.putString("salt", base64Salt);
        extras.putString("hmac_salt", base64HmacSalt);
        extras.putString("new_password", newPassword);
        start(ACTION_CHANGE_PASSWORD_V41, extras);
    }

    public void activateDevice() {
        // The no-argument form sends is_android_sync as false.
        activateDevice(false);
    }

    public void activateDevice(boolean isAndroidSync) {
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_IS_ANDROID_SYNC, isAndroidSync);
        start(ACTION_ACTIVATE_DEVICE, extras);
    }

    /** body is the SASettings of the sync settings screen; it travels as JSON. */
    public void putSettings(Object settings) {
        start(ACTION_PUT_SETTINGS, bodyExtras(settings));
    }

    public void requestVerifyEmail() {
        start(ACTION_REQUEST_VERIFY_EMAIL, null);
    }

    public void deleteAllHistory() {
        // Clearing runs through SyncIntentService, so listeners get 204 or RESULT_FAILED.
        start(ACTION_DELETE_ALL_HISTORY, null);
    }

    /** Loads one page of history (null means the service default); local rows are sent first. */
    public void startHistorySync(Integer limit, Integer offset) {
        // No result receiver is attached, so this helper's listeners are not called for the page.
        Intent intent = new Intent(context, HistorySyncService.class);
        if (limit != null) {
            intent.putExtra(HistorySyncService.HISTORY_LIMIT, limit.intValue());
        }
        if (offset != null) {
            intent.putExtra(HistorySyncService.HISTORY_OFFSET, offset.intValue());
        }
        context.startService(intent);
    }

    public void startHistorySend() {
        Intent intent = new Intent(context, HistorySyncService.class);
        // The send action carries no paging extras.
        intent.setAction(HistorySyncService.HISTORY_SEND_ACTION);
        context.startService(intent);
    }

    public void planToRequestCustomerSurveyInitialization() {
        start(ACTION_REQUEST_CUSTOMER_SURVEY_INITIALIZATION, null);
    }

    public void planToSendCustomerSurveyInteractionData(CustomerSurveyAction surveyAction, Integer rating,
                                                 Date userRatedAt, String note) {
        Bundle extras = new Bundle();
        // A null rating leaves the key out, which SyncActionHandler reads back as null.
        extras.putString("survey_action", sGson.toJson(surveyAction));
        if (rating != null) {
            extras.putInt("rating", rating);
        }
        // userRatedAt must not be null, since getTime is called on it; the value is sent in epoch
        // milliseconds.
        extras.putLong("user_rated_at", userRatedAt.getTime());
        extras.putString("note", note);
        start(ACTION_SEND_CUSTOMER_SURVEY_DATA, extras);
    }
}
