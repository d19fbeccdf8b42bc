/*
 * Sends one username change, carrying the security token and an optional password, and turns the
 * reply into a Result case. Only the request itself runs on networkDispatcher; the status mapping
 * and the error-body parsing run back on the caller's context. Only a 400 reply has its body read.
 */
package account

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import app.passwordreset.SecurityTokenApiRepository.Companion.text
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.ChangeUsernameRequest
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Changes the account's username (its e-mail) on the server, under a security token. */
class ChangeUsernameApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson = Gson(),
) {
    sealed class Result {
        object Success : Result()
        /** Refused: the first message about the new username and about the password. */
        data class Failure(val message: String?, val secondary: String?) : Result()
        data class Throttled(val seconds: Int) : Result()
        object Unexpected : Result()
        data class Error(val message: String) : Result()
        object Other : Result()
        object Network : Result()
    }

    suspend fun change(username: String, securityToken: String, password: String?): Result {
        // Without a stored auth client nothing is sent, and the result is Other.
        val restClient = restApiClientFactory.authRestInterfaceFromStorage ?: return Result.Other
        return try {
            val response = withContext(networkDispatcher) {
                restClient.changeUsername(ChangeUsernameRequest(username, securityToken, password))
            }
            when {
                response.isSuccessful -> Result.Success
                // Retry-After is read as a number of seconds and cut to an int: "12.7" gives 12,
                // while a missing header or a date form gives 0.
                response.code() == 429 -> Result.Throttled(response.headers()["Retry-After"]?.toFloatOrNull()?.toInt() ?: 0)
                response.code() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                    val body = response.errorBody()?.string()?.let { jsonConverter.fromJson(it, JsonObject::class.java) }
                    // The first message prefers the username field and falls back to detail. A 400
                    // with no error body gives Failure(null, null).
                    Result.Failure(body?.let { text(it, "username") ?: text(it, "detail") }, body?.let { text(it, "password") })
                }
                // Codes from 500 up map to Unexpected. Other non-success codes, such as 401 or
                // 404, fall through to Other.
                response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR -> Result.Unexpected
                else -> Result.Other
            }
        } catch (e: IOException) {
            // Covers failures of the call and also of reading the error body.
            Result.Network
        } catch (e: JsonParseException) {
            Result.Error(e.message.orEmpty())
        }
    }
}
