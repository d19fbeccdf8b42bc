package app.passwordreset

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Security-token API repository built by TeamRepositoryFactory. The token requests of its callers
 * (CheckPasswordInteractor, ChangeEmailInteractor) need a security-token endpoint that
 * SyncRestInterface does not declare yet.
 */
class SecurityTokenApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson,
)
