package app.interactors

import app.repositories.CacheCentrifugeTokenRepository
import app.repositories.RequestCentrifugeChannelsRepository
import app.repositories.RequestCentrifugeTokenRepository
import com.google.gson.Gson
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import repositories.team.FilesRepository

/**
 * The real-time sync channel of a logged-in account: start obtains (or reuses) the channel token
 * and keeps it cached; stop, called on logout, cancels the work, drops the cached token and the
 * team presence list.
 */
class SyncServiceManager(
    private val teamUsersRepository: FilesRepository,
    private val tokenCache: CacheCentrifugeTokenRepository,
    private val tokenRepository: RequestCentrifugeTokenRepository,
    private val channelsRepository: RequestCentrifugeChannelsRepository,
    private val keyValueRepository: KeyValueRepository,
    private val gson: Gson,
    private val syncServiceHelper: SyncServiceHelper,
    ioDispatcher: ExecutorCoroutineDispatcher,
) {
    private val job: Job = SupervisorJob()
    private val scope = CoroutineScope(ioDispatcher + job)

    fun start() {
        scope.launch {
            if (tokenCache.getToken().isNotEmpty()) return@launch
            val result = tokenRepository.requestCentrifugoToken()
            if (result is RequestCentrifugeTokenRepository.TokenResult.Success) {
                tokenCache.saveToken(result.centrifugeToken.token)
            }
        }
    }

    fun stop() {
        job.cancelChildren()
        tokenCache.invalidateTokenCacheBlocking()
        teamUsersRepository.clear()
    }
}
