/*
 * Fetches the user's encrypted personal key set on the given network dispatcher and reduces the
 * outcome to a FetchKeySetResult. There is no separate HTTP error case: a missing client, a failed
 * response and an empty body all yield NoKeySet.
 */
package app.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class FetchKeySetApiRepository(
    private val apiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher) {

    suspend fun fetchKeySet(): FetchKeySetResult {
        // Without a stored authenticated client, no request is made.
        val sri = apiClientFactory.getAuthRestInterfaceFromStorage() ?:
            return FetchKeySetResult.NoKeySet

        return try {
            val response = withContext(networkDispatcher) {
                sri.fetchMyEncryptedKeySet()
            }
            // The body is used only for a successful response. An error status or a null body
            // gives NoKeySet.
            response.body().takeIf { response.isSuccessful } ?.let {
                FetchKeySetResult.Success(it)
            } ?: FetchKeySetResult.NoKeySet
        } catch (exception: IOException) {
            // IOException is caught before Exception, so only transport failures become
            // NetworkError; anything else but a cancellation falls back to NoKeySet.
            FetchKeySetResult.NetworkError
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of becoming NoKeySet.
            throw exception
        } catch (exception: Exception) {
            FetchKeySetResult.NoKeySet
        }
    }

    sealed class FetchKeySetResult {
        object NoKeySet : FetchKeySetResult()
        object NetworkError : FetchKeySetResult()
        data class Success(val keySet: EncryptedPersonalKeySet) : FetchKeySetResult()
    }
}
