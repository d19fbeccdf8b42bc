package interactors

import app.repositories.TeamPublicKeysRepository
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices

/**
 * Loads the team's public keys (users, their devices and the device keys) and reports the result
 * to the callback: the keys on success, onError for any failed request.
 */
class TeamPublicKeysInteractor(
    private val teamPublicKeysRepository: TeamPublicKeysRepository,
    private val callback: Callback
) {

    interface Callback {
        fun onReceivePublicKeys(result: TeamPublicKeysByDevices)

        fun onError()
    }

    suspend fun loadPublicKeys() {
        when (val result = teamPublicKeysRepository.requestPublicKeys()) {
            is TeamPublicKeysRepository.RequestResult.Success ->
                callback.onReceivePublicKeys(result.teamPublicKeysByDevices)
            else -> callback.onError()
        }
    }
}
