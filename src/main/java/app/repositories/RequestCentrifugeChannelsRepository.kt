/*
 * Requests Centrifugo channel subscription tokens for a client id and turns HTTP and exception
 * outcomes into a ChannelsResult. The suspend method gets a REST interface from the provider, runs
 * the call on the injected network dispatcher and classifies the response. The blocking variant
 * wraps it for callers outside coroutines.
 */
package app.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoChannelTokenList
import com.server.auditor.ssh.client.synchronization.api.models.user.CentrifugoClientId
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException

class RequestCentrifugeChannelsRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    /**
     * A closed set of outcomes that callers can match exhaustively; only Success carries data.
     */
    sealed class ChannelsResult {

        data class Success(
            val channels: CentrifugoChannelTokenList
        ) : ChannelsResult()

        object Unauthorized : ChannelsResult()

        object Forbidden : ChannelsResult()

        object NetworkError : ChannelsResult()

        object UnknownError : ChannelsResult()

    }

    /**
     * Only 401 and 403 get their own results; any other code, such as 500 or even 200 with an
     * empty body, becomes UnknownError.
     */
    private fun mapHttpStatus(code: Int) = when (code) {
        HttpURLConnection.HTTP_UNAUTHORIZED -> ChannelsResult.Unauthorized
        HttpURLConnection.HTTP_FORBIDDEN -> ChannelsResult.Forbidden
        else -> ChannelsResult.UnknownError
    }

    suspend fun requestCentrifugoChannels(clientId: String): ChannelsResult {
        // This is fetched before the try block, so anything this call throws reaches the caller
        // rather than being mapped.
        val rest = restApiClientFactory.getNullSerializingRestInterfaceFromStorage()
        return try {
            // A missing stored REST interface is reported as UnknownError, not as an auth failure.
            if (rest == null) {
                ChannelsResult.UnknownError
            } else {
                val response = withContext(networkDispatcher) {
                    rest.requestPrivateSubscriptionToken(
                        CentrifugoClientId(clientId)
                    )
                }

                val channels = response.body()
                // A 2xx reply with a null body is not treated as success; it falls through to
                // mapHttpStatus and ends as UnknownError.
                if (response.isSuccessful && channels != null) {
                    ChannelsResult.Success(channels)
                } else {
                    mapHttpStatus(response.code())
                }
            }
        } catch (e: JSONException) {
            ChannelsResult.UnknownError
        } catch (e: IOException) {
            // Transport failures such as a refused connection or a socket timeout surface as
            // IOException, and only these are reported as NetworkError.
            ChannelsResult.NetworkError
        } catch (e: Exception) {
            ChannelsResult.UnknownError
        }
    }

    /**
     * Blocks the calling thread until the suspend request finishes, while the HTTP call itself
     * still runs on networkDispatcher.
     */
    fun requestCentrifugoChannelsBlocking(clientId: String): ChannelsResult {
        return runBlocking {
            requestCentrifugoChannels(clientId)
        }
    }

}
