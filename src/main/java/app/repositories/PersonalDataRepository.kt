package app.repositories

import com.server.auditor.ssh.client.app.SessionKeyStorage
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey

/**
 * Ends the session of a sign-in that stopped at the unsynced personal data screen. The API has no
 * logout call, so the session is ended on the device by clearing the stored session key.
 */
class PersonalDataRepository(
    private val syncRestInterfaceProvider: SyncRestInterfaceProvider,
    private val sessionStorage: SessionKeyStorage
) {
    fun logout(apiKey: ApiKey): Boolean {
        sessionStorage.clearSessionKey(null)
        return true
    }
}
