/*
 * Asks the server, through the authenticated REST interface from storage, to clear remote history,
 * running the call on the injected network dispatcher. An I/O exception becomes Error. A missing
 * interface, an unsuccessful response or any other exception becomes Failure.
 */
package app.repositories

import app.repositories.ClearRemoteHistoryRepo.ClearRemoteHistoryResult.Error
import app.repositories.ClearRemoteHistoryRepo.ClearRemoteHistoryResult.Failure
import app.repositories.ClearRemoteHistoryRepo.ClearRemoteHistoryResult.Success
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class ClearRemoteHistoryRepo(
    private val apiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    suspend fun clearRemoteHistory(): ClearRemoteHistoryResult {
        val sri = apiClientFactory.authRestInterfaceFromStorage ?: return Failure
        return try {
            val response = withContext(networkDispatcher) { sri.clearRemoteHistory() }
            if (response.isSuccessful) Success else Failure
        } catch (e: IOException) {
            Error
        } catch (e: Exception) {
            Failure
        }
    }

    sealed class ClearRemoteHistoryResult {
        object Success : ClearRemoteHistoryResult()
        object Failure : ClearRemoteHistoryResult()
        object Error : ClearRemoteHistoryResult()
    }
}
