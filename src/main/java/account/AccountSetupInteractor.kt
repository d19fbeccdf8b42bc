package account

import app.crypto.KeyStoredCallback
import app.prefs.EncryptionHelper
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import storage.KeyValueStorage

/**
 * Finishes a sign-in on this device: stores the API key under the account's e-mail and the user id,
 * makes the account's keys from the password (EncryptionHelper.generateEncryption) and, once they
 * are stored, marks the app as logged in and starts the real-time sync channel (SyncServiceManager).
 */
class AccountSetupInteractor(
    keyValueStorage: KeyValueStorage,
    private val callback: Callback,
    private val termiusStorage: AppStorage = AppStorage.getInstance(),
) {
    interface Callback {
        fun onKeysGenerated()
        fun onKeyGenerationFail(message: String)
    }

    fun setupAccount(apiKey: ApiKey, email: String, userId: Int?, password: ByteArray) {
        val accountKey = ApiKey(email, apiKey.key, apiKey.base64Salt, apiKey.base64HMacSalt, apiKey.personalKeySet)
        termiusStorage.setApiKey(accountKey)
        if (userId != null) {
            termiusStorage.sharedPreferences.edit().putInt(USER_ID, userId).apply()
        }
        EncryptionHelper(termiusStorage).generateEncryption(accountKey, password, userId ?: 0, KeyStoredCallback {
            termiusStorage.setLoggedIn(true)
            AppComponent2.getSyncCoordinator().start()
            callback.onKeysGenerated()
        }, object : EncryptionHelper.ErrorCallback {
            override fun onError(message: String) = callback.onKeyGenerationFail(message)
        })
    }

    private companion object {
        const val USER_ID = "user_profile_user_id"
    }
}
