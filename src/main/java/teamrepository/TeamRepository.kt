package teamrepository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The TOTP (authenticator app) two-factor registration API repository, built by
 * PortForwardingRepositoryFactory next to the Authy one. TwoFactorByTOTPRegistrationInteractor
 * calls registerTotp(), which needs a TOTP register endpoint that SyncRestInterface does not
 * declare yet.
 */
class TeamRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
) {
    sealed class RegisterResult {
        data class Success(val secret: String, val qrUrl: String, val backupCode: String) : RegisterResult()
        data class Failed(val error: String) : RegisterResult()
        data class BadRequestError(val error: String) : RegisterResult()
        data class NetworkError(val error: String) : RegisterResult()
        object Cancelled : RegisterResult()
        object InvalidState : RegisterResult()
    }
}
