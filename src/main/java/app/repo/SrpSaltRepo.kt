/*
 * Fetches an SRP salt and identifier from the auth API and turns every handled outcome into an
 * SrpSaltResult instead of throwing. requestSrpSalt runs the call on the injected network
 * dispatcher. It sends success bodies to toSaltResult and error bodies to toErrorResult.
 * requestSrpSaltBlocking wraps it for callers that cannot suspend.
 */
package app.repo

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltBadRequestError
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

class SrpSaltRepo(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson
) {
    /**
     * A closed set of outcomes, so callers can handle each case with an exhaustive when.
     */
    sealed class SrpSaltResult {
        class SuccessResult(val salt: ByteArray, val identifier: String) : SrpSaltResult()
        class ErrorResult(val details: String) : SrpSaltResult()
        class IoErrorResult(private val t: IOException) : SrpSaltResult()
        class ExceptionResult(val t: Throwable) : SrpSaltResult()
    }

    private fun toSaltResult(response: SrpSaltResponse): SrpSaltResult {
        // The salt arrives Base64-encoded; a malformed value throws IllegalArgumentException,
        // which requestSrpSalt reports as ExceptionResult.
        val salt = Base64.decode(response.salt, Base64.DEFAULT)
        return SrpSaltResult.SuccessResult(salt, response.identifier)
    }

    private fun toErrorResult(response: Response<SrpSaltResponse>): SrpSaltResult.ErrorResult {
        // A missing error body is parsed as an empty string; reading the body can throw
        // IOException, which is surfaced as IoErrorResult.
        val responseErrorBody = response.errorBody()?.string() ?: ""
        val errorResponse = jsonConverter.fromJson<SrpSaltBadRequestError>(responseErrorBody, SrpSaltBadRequestError::class.java)
        return SrpSaltResult.ErrorResult(errorResponse.detail)
    }

    suspend fun requestSrpSalt(): SrpSaltResult {
        val authRestInterface = restApiClientFactory.getAuthRestInterfaceFromStorage()
        if (authRestInterface == null) {
            return SrpSaltResult.ErrorResult("Cannot initialize request")
        }
        return try {
            val response = withContext(networkDispatcher) { authRestInterface.requestSrpSalt() }
            if (response.isSuccessful) {
                // A successful status with no body still counts as a failure and is reported as
                // "Unexpected response".
                response.body()?.let { toSaltResult(it) } ?: SrpSaltResult.ErrorResult("Unexpected response")
            } else {
                toErrorResult(response)
            }
        } catch (jse: JsonParseException) {
            SrpSaltResult.ExceptionResult(jse)
        } catch (ioe: IOException) {
            SrpSaltResult.IoErrorResult(ioe)
        } catch (ce: CancellationException) {
            throw ce
        } catch (t: Exception) {
            SrpSaltResult.ExceptionResult(t)
        }
    }

    /**
     * Blocks the calling thread until the suspending request finishes.
     */
    fun requestSrpSaltBlocking(): SrpSaltResult {
        return runBlocking {
            requestSrpSalt()
        }
    }
}
