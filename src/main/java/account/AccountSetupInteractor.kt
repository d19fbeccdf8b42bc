package account

import app.crypto.KeyStoredCallback
import app.prefs.EncryptionHelper
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repositories.team.CreateEncryptionKeyApiRepository
import storage.KeyValueStorage

/**
 * Finishes a sign-in on this device: stores the API key under the account's e-mail and the user id,
 * makes the account's keys from the password (EncryptionHelper.generateEncryption) and, once they
 * are stored, marks the app as logged in and starts the real-time sync channel (SyncServiceManager).
 * A new team owner (the team wizard's new user, which passes teamKeys) gets its team key here too.
 */
class AccountSetupInteractor(
    keyValueStorage: KeyValueStorage,
    private val callback: Callback,
    private val termiusStorage: AppStorage = AppStorage.getInstance(),
    private val teamKeys: CreateEncryptionKeyApiRepository? = null,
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
            if (teamKeys == null) callback.onKeysGenerated() else CoroutineScope(Dispatchers.Main).launch {
                if (teamKeys.createEncryptionKey(userId ?: 0) is CreateEncryptionKeyApiRepository.CreateEncryptionKeyResult.Success) callback.onKeysGenerated()
                else callback.onKeyGenerationFail("The team encryption key was not created.")
            }
        }, object : EncryptionHelper.ErrorCallback {
            override fun onError(message: String) = callback.onKeyGenerationFail(message)
        })
    }

    private companion object {
        const val USER_ID = "user_profile_user_id"
    }
}
