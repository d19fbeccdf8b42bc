/*
 * Dispatches each sync action inside runBlocking on the calling service thread. The two bulk
 * actions go to the injected FullSyncHandler, and profile, history, survey and logout are handled
 * in run. The remaining account actions fall through to accountAction, but only when an API key is
 * stored. Values that callers read back, such as the outdated message, the logout flag, a new
 * ApiKey and error bodies, are written into the result bundle that SyncIntentService sends. Codes
 * like 200, 204, 401 and 490 are produced here wherever a repository returns a result type instead
 * of a response.
 */
package com.server.auditor.ssh.client.synchronization

import android.os.Bundle
import app.account.SessionCleaner
import app.prefs.PrefKeys
import app.garlato.RequestCustomerSurveyInitializationInteractor
import app.garlato.SendCustomerSurveyDataInteractor
import app.repo.UserProfileApiRepository
import app.repositories.ClearRemoteHistoryRepo
import app.repositories.RequestCustomerSurveyInitializationRepository
import app.repositories.SendCustomerSurveyDataApiRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.KeyStorage
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyAction
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import team.BulkSyncHelper
import java.util.Date

/**
 * Runs SyncIntentService's actions: the bulk ones through FullSyncHandler, the others through the
 * account, history and survey helpers each one names. The result is the server's status code, or
 * RESULT_FAILED where no request could be made.
 */
class SyncActionHandler(private val bulk: FullSyncHandler = FullSyncHandler()) : SyncIntentService.ActionHandler {

    /**
     * Used by the profile repository, for parsing survey_action and for parsing personal_key_set
     * in accountAction.
     */
    private val gson = Gson()

    /**
     * runBlocking waits for the suspend repositories and still gives the plain int the Java
     * interface needs. storage, provider, apiKey and api are read for every action, and api is
     * null when no key is stored.
     */
    override fun run(action: String?, extras: Bundle, result: Bundle): Int = runBlocking {
        val storage = AppStorage.getInstance()
        val provider = AppComponent2.getApiKeyState()
        val apiKey = storage.apiKey
        val api = apiKey?.let { RetrofitHelper.getAuthSyncRestInterface(it) }
        when (action) {
            // Both bulk actions use the same FullSyncHandler instance, so both go through its ROWS
            // lock.
            SyncServiceHelper.ACTION_FULL_SYNC -> bulk.run(action, extras, result)
            SyncServiceHelper.ACTION_FULL_PROFILE_BULK_SYNC -> {
                // This calls run again for the profile action with the same extras and result
                // bundle, so an outdated message from the profile step ends up in this action's
                // result. For example, a profile answer of 401 returns 401 and no bulk sync runs;
                // an answer of 200 returns bulk.run's code.
                val profile = this@SyncActionHandler.run(SyncServiceHelper.ACTION_GET_USER_PROFILE, extras, result)
                if (profile != 200) profile else bulk.run(action, extras, result)
            }
            // Repository results are mapped to HTTP-like codes. 490 marks an outdated app and
            // carries the server's message in bundle_outdated_message, and any result not listed
            // becomes RESULT_FAILED.
            SyncServiceHelper.ACTION_GET_USER_PROFILE ->
                when (val profile = UserProfileApiRepository(provider, Dispatchers.IO, gson).requestUserProfile()) {
                    is UserProfileApiRepository.UserProfileResult.Success -> {
                        // The account part of the profile reply is applied to storage before 200
                        // is reported.
                        BulkSyncHelper(storage).syncAccount(profile.bulkAccountResponse)
                        200
                    }
                    UserProfileApiRepository.UserProfileResult.UnauthorizedResult -> 401
                    is UserProfileApiRepository.UserProfileResult.AppOutdatedError -> {
                        result.putString("bundle_outdated_message", profile.message)
                        490
                    }
                    else -> SyncIntentService.RESULT_FAILED
                }
            SyncServiceHelper.ACTION_RETRIEVE_ALL_HISTORY -> {
                // History needs a stored key and sync enabled. return@runBlocking leaves the whole
                // when with RESULT_FAILED.
                if (api == null || !storage.isSyncEnabled) return@runBlocking SyncIntentService.RESULT_FAILED
                val history = HistorySyncService()
                var offset = HistorySyncService.DEFAULT_OFFSET
                // Pages until startLoadingHistory returns false, moving the offset by one limit
                // each time. For example, a limit L from offset 0 requests offsets 0, L, 2L and so
                // on.
                while (history.startLoadingHistory(HistorySyncService.DEFAULT_LIMIT, offset)) {
                    offset += HistorySyncService.DEFAULT_LIMIT
                }
                // 200 is reported once the loop stops, whatever the last page call returned.
                200
            }
            // This branch uses the provider rather than api, so neither the stored key nor the
            // sync switch is checked here. Only Success maps to 204.
            SyncServiceHelper.ACTION_DELETE_ALL_HISTORY ->
                if (ClearRemoteHistoryRepo(provider, Dispatchers.IO).clearRemoteHistory()
                    == ClearRemoteHistoryRepo.ClearRemoteHistoryResult.Success) 204 else SyncIntentService.RESULT_FAILED
            SyncServiceHelper.ACTION_REQUEST_CUSTOMER_SURVEY_INITIALIZATION ->
                if (RequestCustomerSurveyInitializationInteractor(RequestCustomerSurveyInitializationRepository(provider, Dispatchers.IO))
                        .requestCustomerSurveyInitialization() == RequestCustomerSurveyInitializationInteractor.Result.Success) {
                    // The survey is marked initialized only after the server accepted the request.
                    AppComponent2.getCustomerSurveyController().markSurveyInitialized()
                    204
                } else SyncIntentService.RESULT_FAILED
            SyncServiceHelper.ACTION_SEND_CUSTOMER_SURVEY_DATA -> {
                // The arguments are rebuilt from extras. survey_action is parsed back from JSON,
                // rating stays null when planToSendCustomerSurveyInteractionData left the key out,
                // and user_rated_at is in epoch milliseconds.
                val sent = SendCustomerSurveyDataInteractor(SendCustomerSurveyDataApiRepository(provider, Dispatchers.IO))
                    .sendCustomerSurveyInteractionData(
                        gson.fromJson(extras.getString("survey_action"), CustomerSurveyAction::class.java),
                        if (extras.containsKey("rating")) extras.getInt("rating") else null,
                        Date(extras.getLong("user_rated_at")),
                        extras.getString("note")
                    )
                // Only Error counts as a failure; any other result that is not Success reports 204
                // without clearing the cache.
                when (sent) {
                    SendCustomerSurveyDataInteractor.Result.Error -> SyncIntentService.RESULT_FAILED
                    // the server took the answer: the cached copy is not sent again
                    SendCustomerSurveyDataInteractor.Result.Success -> 204.also { AppComponent2.INSTANCE.customerSurveyCachedDataInteractor.clearInteractionData() }
                    else -> 204
                }
            }
            SyncServiceHelper.ACTION_LOGOUT -> {
                // The request tells the server this device is gone; the local wipe follows whatever it answers.
                val code = runCatching { api?.logout()?.execute()?.code() }.getOrNull() ?: SyncIntentService.RESULT_FAILED
                // The setting defaults to false and is removed right after it is read, so it
                // applies to this logout only. Its value is copied into the result and passed to
                // SessionCleaner.
                val keep = storage.insensitiveKeyValueRepository.getBoolean(SyncServiceHelper.EXTRA_KEEP_BIOMETRIC_KEYS, false)
                storage.insensitiveKeyValueRepository.edit().remove(SyncServiceHelper.EXTRA_KEEP_BIOMETRIC_KEYS).apply()
                result.putBoolean(SyncServiceHelper.EXTRA_KEEP_BIOMETRIC_KEYS, keep)
                SessionCleaner.logoutKeepingData(TermiusApplication.getTermiusAppContext(), keep)
                code
            }
            else -> if (api == null) SyncIntentService.RESULT_FAILED else accountAction(action, extras, result, apiKey)
        }
    }

    /** The account requests that need a signed-in account. */
    private fun accountAction(action: String?, extras: Bundle, result: Bundle, apiKey: ApiKey): Int {
        // Builds its own REST interface from the non-null key that run passes in. Each branch
        // returns the HTTP code of its single request, and an unknown action returns
        // RESULT_FAILED.
        val storage = AppStorage.getInstance()
        val api = RetrofitHelper.getAuthSyncRestInterface(apiKey)
        return when (action) {
            SyncServiceHelper.ACTION_REQUEST_VERIFY_EMAIL -> api.requestVerifyEmail().execute().code()
            // getBoolean gives false when the extra is missing.
            SyncServiceHelper.ACTION_ACTIVATE_DEVICE -> api.activateDevice(JsonObject().apply {
                addProperty("is_android_sync", extras.getBoolean(SyncServiceHelper.EXTRA_IS_ANDROID_SYNC))
            }).execute().code()
            SyncServiceHelper.ACTION_PUT_SETTINGS ->
                api.putSettings(JsonParser.parseString(extras.getString(SyncServiceHelper.EXTRA_BODY_JSON)).asJsonObject)
                    .execute().code()
            SyncServiceHelper.ACTION_REGENERATE_CRYPTO_SPECS -> {
                val response = api.requestCryptoSpecs().execute()
                val specs = response.body()
                // On success the stored ApiKey is replaced by one with the server's salt and
                // hmac_salt, keeping the username, key and personal key set. A failed response
                // changes nothing, and only its code is returned.
                if (response.isSuccessful && specs != null) {
                    AppStorage.getInstance().setApiKey(ApiKey(apiKey.username, apiKey.key,
                        specs.get("salt").asString, specs.get("hmac_salt").asString, apiKey.personalKeySet))
                }
                response.code()
            }
            SyncServiceHelper.ACTION_CHANGE_PASSWORD, SyncServiceHelper.ACTION_CHANGE_PASSWORD_V41 -> {
                // The older action sends the body that startChangePassword serialized, unchanged.
                // v4.1 assembles the body from separate extras and encodes the byte arrays with
                // PrefKeys.encode.
                val body = if (action == SyncServiceHelper.ACTION_CHANGE_PASSWORD) {
                    JsonParser.parseString(extras.getString(SyncServiceHelper.EXTRA_BODY_JSON)).asJsonObject
                } else JsonObject().apply {
                    addProperty("encrypted_key", PrefKeys.encode(extras.getByteArray("encrypted_key")))
                    addProperty("encrypted_salt", PrefKeys.encode(extras.getByteArray("encrypted_salt")))
                    for (key in listOf("public_key", "salt", "hmac_salt", "new_password")) addProperty(key, extras.getString(key))
                    // The key set with the private key as EncryptionHelper.reGenerateEncryption
                    // encrypted it under the new password.
                    val privateKey = storage.keyValueStorage.get(KeyStorage.ENCRYPTED_PRIVATE_KEY, ByteArray(0))
                    val personalKey = storage.nonce
                    // personal_key_set is added only when a non-empty encrypted private key and a
                    // nonce are both stored; otherwise the body has no such member.
                    if (privateKey != null && privateKey.isNotEmpty() && personalKey != null) add("personal_key_set", JsonObject().apply {
                        addProperty("public_key", extras.getString("public_key"))
                        // The stored private-key bytes are sent as UTF-8 text, while the nonce is
                        // encoded.
                        addProperty("encrypted_private_key", String(privateKey, Charsets.UTF_8))
                        addProperty("encrypted_personal_key", PrefKeys.encode(personalKey))
                    })
                }
                // Both SyncServiceHelper methods put otp_token even when it is null. getString
                // then returns null, and no member is added.
                extras.getString("otp_token")?.let { body.addProperty("otp_token", it) }
                val response = api.changePassword(body).execute()
                val answer = response.body()
                // The new ApiKey goes back in the result as bundle_api_key, not into storage.
                // Salts come from the body when it has them and otherwise stay as before, for
                // example a body without salt keeps apiKey.base64Salt. The key set is taken from
                // the body only when it holds encrypted_private_key.
                if (response.isSuccessful && answer != null) {
                    result.putParcelable("bundle_api_key", ApiKey(apiKey.username, answer.get("key").asString,
                        body.get("salt")?.asString ?: apiKey.base64Salt, body.get("hmac_salt")?.asString ?: apiKey.base64HMacSalt,
                        body.get("personal_key_set")?.takeIf { it.isJsonObject && it.asJsonObject.has("encrypted_private_key") }
                            ?.let { gson.fromJson(it, EncryptedPersonalKeySet::class.java) } ?: apiKey.personalKeySet))
                } else {
                    // An error body can be read only once, so it is kept in error for both uses.
                    // It may be null.
                    val error = response.errorBody()?.string()
                    result.putString("bundle_error_body", error)
                    // A refused two-factor code: the server's first word on it, as PasswordChanger reads it.
                    runCatching { JsonParser.parseString(error).asJsonObject.getAsJsonArray("otp_token")[0].asString }
                        .getOrNull()?.let { result.putString("otp_token_error_message", it) }
                }
                // The code is returned in both branches, so callers tell the outcome apart from it
                // and from the result bundle.
                response.code()
            }
            else -> SyncIntentService.RESULT_FAILED
        }
    }
}
