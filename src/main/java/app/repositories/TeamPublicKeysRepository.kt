/*
 * Fetches the team's public keys by device through a REST interface read from storage, and runs
 * the request on the injected network dispatcher. A successful response with a non-null body gives
 * Success. A 401 or 403 maps to Unauthorized or Forbidden, and every other code maps to
 * UnknownError.
 */
package app.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Every failure is folded into a RequestResult, so callers never see an exception from
 * requestPublicKeys but a cancellation.
 */
class TeamPublicKeysRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    sealed class RequestResult {
        data class Success(val teamPublicKeysByDevices: TeamPublicKeysByDevices) : RequestResult()
        object NetworkError : RequestResult()
        object Unauthorized : RequestResult()
        object UnknownError : RequestResult()
        object Forbidden : RequestResult()
    }

    private fun mapHttpCode(code: Int): RequestResult {
        return when (code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> RequestResult.Unauthorized
            HttpURLConnection.HTTP_FORBIDDEN -> RequestResult.Forbidden
            else -> RequestResult.UnknownError
        }
    }

    suspend fun requestPublicKeys(): RequestResult {
        val sri = restApiClientFactory.getNullSerializingRestInterfaceFromStorage()
        return try {
            if (sri == null) return RequestResult.UnknownError
            val response = withContext(networkDispatcher) {
                sri.requestPublicKeys()
            }
            val publicKeys = response.body()
            // A successful status with a null body still goes to mapHttpCode, which turns a 2xx
            // code into UnknownError.
            if (response.isSuccessful && publicKeys != null) {
                RequestResult.Success(publicKeys)
            } else {
                mapHttpCode(response.code())
            }
        } catch (e: JSONException) {
            RequestResult.UnknownError
        } catch (e: IOException) {
            RequestResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            RequestResult.UnknownError
        }
    }
}
