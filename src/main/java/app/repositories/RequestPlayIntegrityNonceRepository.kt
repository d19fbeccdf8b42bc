/*
 * Requests an integrity nonce from the sync REST API on the network dispatcher and reduces every
 * outcome to a NonceResult. A 2xx response with a body gives Success. Otherwise mapResponse uses
 * the status code: 429 reads Retry-After, 400 and 401 read a text field from the JSON error body,
 * and anything else is NonceUnknown. A missing REST interface also gives NonceUnknown, and thrown
 * exceptions are sorted by type in requestNonce.
 */
package app.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.PlayIntegrityNonceResponse
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class RequestPlayIntegrityNonceRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
) {

    private companion object {}

    sealed class NonceResult {
        data class Success(val playIntegrityNonce: String) : NonceResult()
        data class Error(val exception: Exception) : NonceResult()
        data class ThrottlingError(val seconds: Int?) : NonceResult()
        data class Failed(val message: String) : NonceResult()
        object NonceIdle : NonceResult()
        object NonceUnknown : NonceResult()
    }

    /**
     * body.string() consumes the body, so each error body can be read only once. Text that is not
     * a JSON object hits the catch and yields null.
     */
    private fun parseDetail(body: ResponseBody?): String? {
        val content = try {
            JSONObject(body?.string() ?: "")
        } catch (e: JSONException) {
            return null
        }
        return if (content.has("detail")) {
            content.getString("detail")
        } else {
            null
        }
    }

    private fun parseError(body: ResponseBody?): String? {
        val content = try {
            JSONObject(body?.string() ?: "")
        } catch (e: JSONException) {
            return null
        }
        return if (content.has("error")) {
            content.getString("error")
        } else {
            null
        }
    }

    private fun mapResponse(response: Response<PlayIntegrityNonceResponse>): NonceResult {
        return when (response.code()) {
            // A non-numeric Retry-After value gives null seconds. For example, a value of "30"
            // gives ThrottlingError(30).
            429 -> NonceResult.ThrottlingError(response.headers()["Retry-After"]?.toIntOrNull())
            // A missing body, unparseable JSON or an absent "error" field all fall through the
            // elvis to NonceUnknown.
            400 -> response.errorBody()?.let { body -> parseError(body)?.let { NonceResult.Failed(it) } } ?: NonceResult.NonceUnknown
            401 -> response.errorBody()?.let { body -> parseDetail(body)?.let { NonceResult.Failed(it) } } ?: NonceResult.NonceUnknown
            else -> NonceResult.NonceUnknown
        }
    }

    suspend fun requestNonce(): NonceResult {
        // No request is made when the interface is unavailable.
        val sri = restApiClientFactory.regularRestInterfaceWithKotlinSerializer ?: return NonceResult.NonceUnknown

        return try {
            // Only the call runs on the network dispatcher. Reading the response and mapping it
            // happen in the caller's context.
            val response = withContext(networkDispatcher) {
                sri.requestPlayIntegrityNonce()
            }
            val body = response.body()
            // A 2xx response with a null body goes to mapResponse, whose else branch gives
            // NonceUnknown.
            if (response.isSuccessful && body != null) {
                NonceResult.Success(body.nonce)
            } else {
                mapResponse(response)
            }
        } catch (e: IOException) {
            // This catch must stay before the generic Exception one. Network I/O failures map to
            // NonceIdle, while every other exception but a cancellation is wrapped in Error.
            NonceResult.NonceIdle
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being wrapped in Error.
            throw e
        } catch (e: Exception) {
            NonceResult.Error(e)
        }
    }
}
