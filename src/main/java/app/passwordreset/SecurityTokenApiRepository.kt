package app.passwordreset

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.SecurityTokenRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.SecurityTokenResponse
import java.io.IOException
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Security-token API repository built by TeamRepositoryFactory: trades proof of the account
 * password for the short-lived security token that account changes need (CheckPasswordInteractor,
 * ChangeEmailInteractor).
 */
class SecurityTokenApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson,
) {
    sealed class Result {
        data class Success(val token: String) : Result()
        object Unexpected : Result()
        data class Throttled(val seconds: Int) : Result()
        object Unsupported : Result()
        object Cancelled : Result()
        object Unknown : Result()
        object Crashed : Result()
        object Network : Result()
        /** Refused with a message (and a second line when the server gives one). */
        open class Error(val message: String, val secondary: String) : Result()
        /** The request was refused (4xx). */
        class Failed(message: String) : Error(message, "")
        /** The server failed (5xx). */
        class ServerError(message: String) : Error(message, "")
    }

    /** Token for the hashed account password; a refusal carries the server's message and detail. */
    suspend fun requestToken(hashPassword: String): Result = request(hashPassword) { code, body ->
        if (code >= HttpURLConnection.HTTP_INTERNAL_ERROR) Result.Unexpected
        else Result.Error(body?.let { text(it, "detail") }.orEmpty(), body?.let { text(it, "password") }.orEmpty())
    }

    /** Token for the encoded salted password key; refusals and server failures keep the message. */
    suspend fun getSecurityToken(encodedSalt: String): Result = request(encodedSalt) { code, body ->
        val message = body?.let { text(it, "detail") ?: text(it, "password") }.orEmpty()
        if (code >= HttpURLConnection.HTTP_INTERNAL_ERROR) Result.ServerError(message) else Result.Failed(message)
    }

    private suspend fun request(password: String, refused: (Int, JsonObject?) -> Result): Result {
        val restClient = restApiClientFactory.authRestInterfaceFromStorage ?: return Result.Unknown
        return try {
            val response: Response<SecurityTokenResponse> = withContext(networkDispatcher) {
                restClient.requestSecurityToken(SecurityTokenRequest(password))
            }
            val token = response.body()?.token
            when {
                response.isSuccessful -> if (token.isNullOrEmpty()) Result.Unknown else Result.Success(token)
                response.code() == 429 -> Result.Throttled(response.headers()["Retry-After"]?.toFloatOrNull()?.toInt() ?: 0)
                response.code() == 426 -> Result.Unsupported
                else -> refused(response.code(), response.errorBody()?.string()?.let { jsonConverter.fromJson(it, JsonObject::class.java) })
            }
        } catch (e: CancellationException) {
            Result.Cancelled
        } catch (e: IOException) {
            Result.Network
        } catch (e: JsonParseException) {
            Result.Unexpected
        } catch (e: Exception) {
            Result.Crashed
        }
    }

    companion object {
        /** A string field of an error reply, or the first entry of a list field. */
        fun text(json: JsonObject, name: String): String? {
            val value = json.get(name) ?: return null
            return when {
                value.isJsonArray -> value.asJsonArray.firstOrNull()?.asString
                value.isJsonPrimitive -> value.asString
                else -> null
            }
        }
    }
}
