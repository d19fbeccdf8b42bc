/*
 * Fetches a Centrifugo connection token and reports the outcome as a TokenResult.
 * requestCentrifugoToken gets the REST interface, performs the call on the injected network
 * dispatcher, and maps success, HTTP 401 and 403, I/O failures and other errors to distinct
 * results.
 */
package app.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugeToken
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException

class RequestCentrifugeTokenRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    sealed class TokenResult {

        data class Success(
            val centrifugeToken: CentrifugeToken
        ) : TokenResult()

        object Unauthorized : TokenResult()

        object Forbidden : TokenResult()

        object NetworkError : TokenResult()

        object UnknownError : TokenResult()

    }

    /**
     * 401 and 403 map to their own results; any other status, including a 2xx with no body, yields
     * UnknownError.
     */
    private fun mapHttpStatus(code: Int) = when (code) {
        HttpURLConnection.HTTP_UNAUTHORIZED -> TokenResult.Unauthorized
        HttpURLConnection.HTTP_FORBIDDEN -> TokenResult.Forbidden
        else -> TokenResult.UnknownError
    }

    suspend fun requestCentrifugoToken(): TokenResult {
        val rest = restApiClientFactory.getNullSerializingRestInterfaceFromStorage()
        return try {
            if (rest == null) {
                TokenResult.UnknownError
            } else {
                val response = withContext(networkDispatcher) {
                    rest.requestCentrifugoToken()
                }

                val channels = response.body()
                // Success needs both a 2xx status and a parsed body; a null body goes to
                // mapHttpStatus.
                if (response.isSuccessful && channels != null) {
                    TokenResult.Success(channels)
                } else {
                    mapHttpStatus(response.code())
                }
            }
        } catch (e: JSONException) {
            // JSONException is not an IOException, so parse failures land here as UnknownError
            // rather than NetworkError.
            TokenResult.UnknownError
        } catch (e: IOException) {
            TokenResult.NetworkError
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates; this clause must come before the
            // Exception clause, which would otherwise swallow it as UnknownError.
            throw e
        } catch (e: Exception) {
            TokenResult.UnknownError
        }
    }

}
