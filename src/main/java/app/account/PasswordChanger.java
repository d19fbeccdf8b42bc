/*
 * Drives a password change as a chain of asynchronous sync-service calls, with every result
 * arriving in onServiceCallback and dispatched on the bundle's action string. start registers the
 * listener and snapshots the current salts and secret keys. It then requests crypto-spec
 * regeneration (new schema) or all history (old schema); a successful history result also requests
 * regeneration. Once regeneration succeeds, EncryptionHelper re-derives encryption and
 * startChangePassword2 sends the change request. Failure paths restore the snapshot through
 * persistApiKeys, unregister, and report to the ChangePasswordView. release unregisters and drops
 * the view.
 */
package app.account;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.AdapterInterface;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ChangePasswordConverters;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.changepassword.ChangePasswordModel;
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.UserLoginErrorModel;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySetRequest;

import logging.Logger;
import com.server.auditor.ssh.client.database.models.DatabaseModel;
import app.prefs.Encryptor;
import app.prefs.EncryptionHelper;
import app.prefs.PrefKeys;
import app.prefs.RemoteCryptor;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.crypto.SecretKey;

public class PasswordChanger implements SyncCallbackResultReceiver {
    /**
     * Validates each converted item before it joins the change-password body; the schema flag is
     * read once, at construction.
     */
    private final Encryptor objectValidator;

    /**
     * Set to null by release; handleError, both success paths, and the blocked-account branch of
     * handleLoginError skip the view when it is null.
     */
    private ChangePasswordView viewCallback;

    /**
     * The two secret keys and the two base64 salts form the snapshot taken in start, which
     * persistApiKeys writes back on failure paths.
     */
    private SecretKey oldSecretKey;
    private SecretKey newSecretKey;
    private String base64Salt;
    private String base64HmacSalt;
    /**
     * Kept from start until startChangePassword2 sends it.
     */
    private String newPassword;
    /** The code of the account's two-factor app that the change carries; null without one. */
    private String otpToken;

    /**
     * Set in start. The salt also feeds reGenerateEncryption. On the new schema both are sent raw;
     * on the old schema they go into the body after PrefKeys.encode.
     */
    private byte[] encryptedKey;
    private byte[] encryptedSalt;

    /**
     * Does not register with the sync service; registration happens only in start.
     */
    public PasswordChanger(ChangePasswordView callback) {
        objectValidator = new Encryptor(new RemoteCryptor(new EncryptionHelper()), AppStorage.getInstance().hasNewSchema());
        viewCallback = callback;
    }

    /**
     * Old-schema history result: HTTP 200 moves on to regeneration, whose result comes back as the
     * regenerate action. Any other code goes to handleError without restoring the snapshot.
     */
    private void handleCryptoSpecResult(int code) {
        if (code == HttpURLConnection.HTTP_OK) {
            ServiceLocator.getInstance().getSyncServiceHelperCache().regenerateCryptoSpec();
        } else {
            handleError(code);
        }
    }

    /**
     * Converts every syncable table into one list in a fixed order: SSH keys, certificates,
     * identities, hosts, rules, groups, tags, snippets, known hosts, proxies, packages. The list
     * is packed with the encoded key and salt and the salts currently in AppStorage. A validation
     * failure in any item throws IllegalAccessException and aborts the whole build.
     */
    private ChangePasswordModel buildChangePasswordModel(String password, String personalKey)
            throws IllegalAccessException {
        String salt = PrefKeys.encode(encryptedSalt);
        String key = PrefKeys.encode(encryptedKey);

        EncryptedPersonalKeySetRequest personalKeySetRequest = new EncryptedPersonalKeySetRequest(personalKey);
        List<Object> list = new ArrayList<>();
        addSshKeys(list);
        addSshCertificates(list);
        addIdentities(list);
        addHosts(list);
        addRules(list);
        addGroups(list);
        addTags(list);
        addSnippets(list);

        addKnownHosts(list);
        addProxies(list);

        addPackages(list);
        return new ChangePasswordModel(
                salt,
                key,
                list,
                AppStorage.getInstance().getBase64Salt(),
                AppStorage.getInstance().getBase64HmacSalt(),
                password,
                personalKeySetRequest
        );

    }

    /**
     * Writes the start snapshot back into AppStorage: both secret keys, plus the two salts set
     * onto the stored ApiKey.
     */
    private void persistApiKeys() {
        AppStorage.getInstance().setOldSecretKey(oldSecretKey).setNewSecretKey(newSecretKey);

        ApiKey key = AppStorage.getInstance().getApiKey();
        key.setBase64Salt(base64Salt);
        key.setBase64HMacSalt(base64HmacSalt);
        AppStorage.getInstance().setApiKey(key);
    }

    private void addGroups(Collection<Object> list) throws IllegalAccessException {
        ChangePasswordConverters.GroupConverter convertor = new ChangePasswordConverters.GroupConverter();
        addConvertedItems(convertor, ServiceLocator.getInstance().getGroupDb(), list);
    }

    private void addHosts(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(new ChangePasswordConverters.HostConverter(), ServiceLocator.getInstance().getHostsDb(), list);
    }

    private void addIdentities(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(new ChangePasswordConverters.IdentityConverter(), ServiceLocator.getInstance().getIdentityDb(), list);
    }

    /**
     * Reads every row of the adapter with a null condition, skips shared items, and drops
     * conversions that return null. Each kept value is validated against its runtime class before
     * it is appended.
     */
    private <T extends DatabaseModel, Ta> void addConvertedItems(ChangePasswordConverters.ConverterToApi<T, Ta> converter, AdapterInterface<T> adapter, Collection<Object> list) throws IllegalAccessException {
        List<T> items = adapter.getItemList(null);
        for (T item : items) {
            if (isSharedItem(item)) {
                continue;
            }
            Ta value = converter.toApiModel(item);

            if (value != null) {
                objectValidator.validate(value, value.getClass());
                list.add(value);
            }
        }
    }

    private void addKnownHosts(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(
                new ChangePasswordConverters.KnownHostConverter(),
                ServiceLocator.getInstance().getKnownHostsDb(),
                list);
    }

    private void addPackages(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(
                new ChangePasswordConverters.PackageConverter(),
                ServiceLocator.getInstance().getSnippetPackageDb(),
                list);
    }

    private void addProxies(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(
                new ChangePasswordConverters.ProxyConverter(),
                ServiceLocator.getInstance().getProxyDb(),
                list);
    }

    private void addRules(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(
                new ChangePasswordConverters.RuleConverter(),
                ServiceLocator.getInstance().getPfRulesDb(),
                list);
    }

    private void addSnippets(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(new ChangePasswordConverters.SnippetConverter(), ServiceLocator.getInstance().getSnippetDb(), list);
    }

    private void addSshCertificates(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(new ChangePasswordConverters.SshCertificateConverter(), ServiceLocator.getInstance().getSshCertificateDb(), list);
    }

    /**
     * Same loop as addConvertedItems, but only rows whose biometric_alias column is null are read,
     * so entries bound to a biometric alias stay out of the body.
     */
    private <T extends DatabaseModel, Ta> void addConvertedItemsForAlias(ChangePasswordConverters.ConverterToApi<T, Ta> converter, AdapterInterface<T> adapter, Collection<Object> list) throws IllegalAccessException {
        String condition = String.format("%s is null", "biometric_alias");
        List<T> items = adapter.getItemList(condition);

        for (T item : items) {
            if (isSharedItem(item)) {
                continue;
            }
            Ta value = converter.toApiModel(item);

            if (value != null) {
                objectValidator.validate(value, value.getClass());
                list.add(value);
            }
        }
    }

    /**
     * SSH keys are the only table routed through the alias filter.
     */
    private void addSshKeys(Collection<Object> list) throws IllegalAccessException {
        addConvertedItemsForAlias(new ChangePasswordConverters.SshKeyConverter(), ServiceLocator.getInstance().getSshKeyDb(), list);
    }

    private void addTags(Collection<Object> list) throws IllegalAccessException {
        addConvertedItems(new ChangePasswordConverters.TagConverter(), ServiceLocator.getInstance().getTagDb(), list);
    }

    /**
     * Must run before regeneration, because handleRegenerateCryptoSpecs nulls both stored keys.
     */
    private void loadKeys() {
        oldSecretKey = AppStorage.getInstance().getOldSecretKey();
        newSecretKey = AppStorage.getInstance().getNewSecretKey();
    }

    /**
     * Shared failure sink; it unregisters first, then maps the code to one view call. -1 shows a
     * network error, 0 calls onPasswordChanged, 400 shows a bad request, and any other code shows
     * a server error (for example 500). It does not restore keys itself.
     */
    private void handleError(int code) {
        unregisterListener();
        if (viewCallback == null) {
            return;
        }
        switch (code) {
            case -1:
                viewCallback.showNetworkError();
                break;
            case 0:
                viewCallback.onPasswordChanged();
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                viewCallback.showBadRequest();
                break;
            default:
                viewCallback.showServerError();
                break;
        }
    }

    /**
     * Gson turns a null or empty body into a null model, which skips the model-based checks. Code
     * 487 with a stored ApiKey is an OTP failure: keys are restored, and the view gets the model's
     * own message when isAuthyCode is set, otherwise the generic string. A blocked account
     * unregisters without restoring keys. Everything else restores and goes to handleError.
     * Malformed JSON is logged and handled like that last case.
     */
    private void handleLoginError(int code, String body) {
        try {
            final Gson gson = new Gson();
            final UserLoginErrorModel userLoginErrorModel = gson.fromJson(body, UserLoginErrorModel.class);
            ApiKey key = AppStorage.getInstance().getApiKey();
            final boolean isOtpError = (code == 487 && key != null);
            if (isOtpError) {
                unregisterListener();
                persistApiKeys();
                String errorMessage = TermiusApplication.getInstance().getString(R.string.otp_invalid_error);
                if (userLoginErrorModel != null && userLoginErrorModel.isAuthyCode()) {
                    errorMessage = userLoginErrorModel.getAuthyError();
                }
                viewCallback.showOtpError(errorMessage);
            } else if (userLoginErrorModel != null && userLoginErrorModel.isAuthBlocked()) {
                unregisterListener();
                if (viewCallback != null) {
                    viewCallback.showAccountBlocked();
                }
            } else {
                persistApiKeys();
                handleError(code);
            }
        } catch (JsonSyntaxException e) {
            Logger.INSTANCE.logException(e);
            persistApiKeys();
            handleError(code);
        }

    }

    /**
     * Errors from the v4.1 action. 487 takes its message from the bundle and falls back to the
     * generic OTP string when the key is absent. 429 means a blocked account here, unlike the
     * throttling meaning in handleChangePasswordResult. Other codes go to handleError without
     * restoring the snapshot.
     */
    private void handleHistoryError(int code, Bundle bundle) {
        switch (code) {
            case 487:
                String errorMessage = bundle.getString(
                    "otp_token_error_message",
                    TermiusApplication.getInstance().getString(R.string.otp_invalid_error)
                );
                unregisterListener();
                persistApiKeys();
                viewCallback.showOtpError(errorMessage);
                break;
            case 429:
                unregisterListener();
                viewCallback.showAccountBlocked();
                break;
            default:
                handleError(code);
        }
    }

    /**
     * Only SyncableModel instances can be shared; any other object, and null, count as not shared.
     */
    private boolean isSharedItem(Object item) {
        if (item instanceof SyncableModel) {
            return ((SyncableModel) item).isShared();
        }
        return false;
    }

    /**
     * Second stage, run once encryption has been regenerated. The new schema sends the raw
     * encrypted key and salt with the device public key. The old schema sends the full
     * re-encrypted item list, but only when both an auth token and an auth key are stored;
     * otherwise no request is made. If building the body fails, the stored keys are restored and
     * the view shows a server error.
     */
    private void startChangePassword2(EncryptionHelper helper) {
        // The device public key is base64-encoded once; on the old schema it becomes the personal
        // key of the request body.
        String publicKey = EncryptionHelper.codec.encodeBase64(helper.getTermiusKeyStorage().getPublicKey());
        if (AppStorage.getInstance().hasNewSchema()) {
            ServiceLocator.getInstance()
                    .getSyncServiceHelperCache()
                    .authDevicePassword(encryptedKey,
                                        encryptedSalt,
                                        publicKey,
                                        AppStorage.getInstance().getBase64Salt(),
                                        AppStorage.getInstance().getBase64HmacSalt(),
                                        newPassword, otpToken);
        } else if (AppStorage.getInstance().getAuthToken() != null && AppStorage.getInstance().getAuthKey() != null) {
            try {
                ChangePasswordModel body = buildChangePasswordModel(newPassword, publicKey);
                ServiceLocator.getInstance().getSyncServiceHelperCache().startChangePassword(body, otpToken);
            } catch (IllegalAccessException e) {
                Logger.INSTANCE.logException(e);
                unregisterListener();
                persistApiKeys();
                viewCallback.showServerError();
            }
        }
    }

    /**
     * Failure callback of reGenerateEncryption; it puts back the keys that
     * handleRegenerateCryptoSpecs had just cleared before showing the message.
     */
    private void onKeyError(String message) {
        unregisterListener();
        persistApiKeys();
        viewCallback.showErrorMessage(message);
    }


    /**
     * Old-style change result. Codes 201 and -1 both commit the new state; only the final view
     * call differs (onSuccess versus network error). 429 shows throttling with the bundle's
     * seconds, which is 0 when absent. Any other code parses the error body.
     */
    private void handleChangePasswordResult(int code, Bundle bundle) {
        if (code == HttpURLConnection.HTTP_CREATED || code == -1) {
            final AppStorage termiusStorage = AppStorage.getInstance();
            final ApiKey newApiKey = bundle.getParcelable("bundle_api_key");
            if (newApiKey != null) {
                final ApiKey oldApiKey = termiusStorage.getApiKey();
                // The username is copied onto the key from the bundle before it replaces the
                // stored key.
                newApiKey.setUsername(oldApiKey.getUsername());

                termiusStorage.setApiKey(newApiKey);
            }

            // User state is reset and the profile nulled, then a fresh profile is requested from
            // the service.
            termiusStorage.resetUserState();
            termiusStorage.setLoggedIn(true).setUserProfile(null);

            ServiceLocator.getInstance().getSyncServiceHelperCache().getUserProfile();

            unregisterListener();
            if (viewCallback != null) {
                if (code == HttpURLConnection.HTTP_CREATED) {
                    viewCallback.onSuccess();
                } else {
                    viewCallback.showNetworkError();
                }
            }
        } else if (code == 429) {
            unregisterListener();
            if (viewCallback != null) {
                int timeToWait = bundle.getInt("throttling_seconds");
                viewCallback.showThrottled(timeToWait);
            }
        } else {
            String rawJsonString = bundle.getString("bundle_error_body");
            handleLoginError(code, rawJsonString);
        }

    }

    /**
     * On 201 the bundle's ApiKey replaces the stored one as is, with no username copy unlike the
     * old action. The same reset-and-refresh steps then run. Every other code goes to
     * handleHistoryError.
     */
    private void handleChangePasswordV41Result(int code, Bundle bundle) {
        if (code == HttpURLConnection.HTTP_CREATED) {
            final ApiKey newApiKey = bundle.getParcelable("bundle_api_key");
            if (newApiKey != null) {
                AppStorage.getInstance().setApiKey(newApiKey);
            }

            AppStorage.getInstance().resetUserState();
            AppStorage.getInstance().setLoggedIn(true);
            AppStorage.getInstance().setUserProfile(null);

            ServiceLocator.getInstance().getSyncServiceHelperCache().getUserProfile();

            unregisterListener();
            if (viewCallback != null) {
                viewCallback.onSuccess();
            }
        } else {
            handleHistoryError(code, bundle);
        }
    }

    /**
     * Needs both HTTP 200 and a stored ApiKey; otherwise the code goes to handleError. The same
     * helper instance that regenerated encryption is handed to startChangePassword2, which reads
     * its key storage for the public key.
     */
    private void handleRegenerateCryptoSpecs(int code) {
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        if (code == HttpURLConnection.HTTP_OK && apiKey != null) {
            EncryptionHelper helper = new EncryptionHelper();
            // Cleared before regeneration; the loadKeys snapshot lets failure paths restore them.
            AppStorage.getInstance().setOldSecretKey(null).setNewSecretKey(null);
            helper.reGenerateEncryption(apiKey, encryptedSalt, () -> {
                startChangePassword2(helper);
            }, s -> onKeyError(s));
        } else {
            handleError(code);
        }
    }

    /**
     * Registers before sending any request so the first result reaches this object. The snapshot
     * is taken here, ahead of regeneration, because persistApiKeys restores from it. The schema
     * flag picks the first request.
     */
    public void start(byte[] encryptedSalt, byte[] encryptedKey, String newPassword) {
        registerListener();
        this.encryptedSalt = encryptedSalt;
        this.encryptedKey = encryptedKey;
        this.newPassword = newPassword;
        final AppStorage termiusStorage = AppStorage.getInstance();
        base64Salt = termiusStorage.getBase64Salt();
        base64HmacSalt = termiusStorage.getBase64HmacSalt();
        loadKeys();
        if (AppStorage.getInstance().hasNewSchema()) {
            ServiceLocator.getInstance().getSyncServiceHelperCache().regenerateCryptoSpec();
        } else {
            ServiceLocator.getInstance().getSyncServiceHelperCache().retrieveAllHistory();
        }
    }

    /** start() with the code of the account's two-factor app, which the server asks for once it is on. */
    public void start(byte[] encryptedSalt, byte[] encryptedKey, String newPassword, String otpToken) {
        // Stored before delegating, since startChangePassword2 reads the field much later; the
        // three-argument start never changes it.
        this.otpToken = otpToken;
        start(encryptedSalt, encryptedKey, newPassword);
    }

    /**
     * Every result from the sync service arrives here. A null action, or any action not listed, is
     * ignored.
     */
    @Override
    public void onServiceCallback(int code, Bundle bundle) {
        String action = bundle.getString("bundle_action");
        if (action != null) {
            switch (action) {
                case "action_change_password": {
                    handleChangePasswordResult(code, bundle);
                    break;
                }
                case "action_change_password_v4.1": {
                    handleChangePasswordV41Result(code, bundle);
                    break;
                }
                case "action_retrieve_all_history": {
                    handleCryptoSpecResult(code);
                    break;
                }
                case "action_regenerate_crypto_specs": {
                    handleRegenerateCryptoSpecs(code);
                    break;
                }
            }
        }
    }

    /**
     * Unregisters and drops the view, so no later result reaches the screen.
     */
    public void release() {
        unregisterListener();
        viewCallback = null;
    }

    private void registerListener() {
        ServiceLocator.getInstance().getSyncServiceHelperCache().addListener(this);
    }

    private void unregisterListener() {
        ServiceLocator.getInstance().getSyncServiceHelperCache().removeListener(this);
    }

    /**
     * Outcomes of the flow: onSuccess follows a committed change, while onPasswordChanged is
     * reached only through code 0 in handleError.
     */
    public interface ChangePasswordView {
        void showErrorMessage(String errorMessage);

        void showBadRequest();

        void showThrottled(int throttlingSeconds);

        void showServerError();

        void onPasswordChanged();

        void showOtpError(String error);

        void showAccountBlocked();

        void showNetworkError();

        void onSuccess();
    }
}
