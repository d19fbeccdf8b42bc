/*
 * Asks the server to start an individual trial subscription and turns the outcome into a
 * SubscriptionResult. The authenticated REST interface is taken from storage first, and if there
 * is none the method returns Failure without any request. The call runs on the network dispatcher.
 * A successful status gives Success, an unsuccessful one is mapped by status code, and thrown
 * exceptions become NetworkError or Error, except cancellation.
 */
package app.twofactor

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

class StartIndividualTrialSubscriptionRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    /**
     * Only 403 gets its own result. A 401, a 500 or any other unsuccessful code maps to Failure.
     */
    private fun resultFromResponse(response: Response<Void>): SubscriptionResult {
        return when (response.code()) {
            401 -> {
                SubscriptionResult.Failure
            }
            403 -> {
                SubscriptionResult.Forbidden
            }
            else -> SubscriptionResult.Failure
        }
    }

    suspend fun startIndividualTrialSubscription(): SubscriptionResult {
        val sri = restApiClientFactory.getAuthRestInterfaceFromStorage() ?: return SubscriptionResult.Failure

        val result: SubscriptionResult = try {
            val response = withContext(networkDispatcher) { sri.requestIndividualTrialSubscription() }
            if (response.isSuccessful) {
                SubscriptionResult.Success
            } else {
                resultFromResponse(response)
            }
        } catch (e: IOException) {
            SubscriptionResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SubscriptionResult.Error(e)
        }
        return result
    }

    sealed class SubscriptionResult {
        object Success : SubscriptionResult()
        object Failure : SubscriptionResult()
        object Forbidden : SubscriptionResult()
        object NetworkError : SubscriptionResult()
        data class Error(val exception: Exception) : SubscriptionResult()
    }
}
