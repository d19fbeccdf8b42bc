package app.passwordreset

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/** API repository built by GroupRepositoryFactory from the REST client factory and dispatcher. */
class VaultRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
)
