package app.passwordreset

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * API repository built by SshConfigRepositoryFactory: the REST client factory, the network
 * dispatcher and the Gson that reads error bodies.
 */
class KeyManager(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson,
)
