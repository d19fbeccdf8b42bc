/*
 * Runs the requests that enable or disable one-time-password two-factor auth and turns each
 * outcome into a TwoFactorAuthResult. Both public methods fetch a REST interface from storage,
 * send an Auth2faModel on the injected dispatcher, and pass any unsuccessful response to
 * mapErrorResponse, which sorts it by status code, headers and JSON body. Exceptions become
 * results too, except coroutine cancellation, which is rethrown.
 */
package twofactor

import android.text.TextUtils
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.Auth2faModel
import okhttp3.Headers
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TwoFactorAuthApiRepository(
        private val restClientFactory: SyncRestInterfaceProvider,
        private val networkDispatcher: CoroutineDispatcher
) {
    companion object

    /**
     * A null body returns EmptyResult before the status is checked, so even a 429 that carries
     * Retry-After maps to EmptyResult.
     */
    private fun mapErrorResponse(responseCode: Int, headers: Headers, errorResponse: ResponseBody?): TwoFactorAuthResult {
        if (errorResponse == null) {
            return TwoFactorAuthResult.EmptyResult
        }

        when (responseCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                // A body that is not a JSON object throws JSONException here, and the callers turn
                // that into EmptyResult.
                val jObjError = JSONObject(errorResponse.string())
                if (!jObjError.has("detail"))
                    return TwoFactorAuthResult.EmptyResult

                val message = jObjError.getString("detail")
                return TwoFactorAuthResult.UnauthenticatedError(message)
            }
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val jObjError = JSONObject(errorResponse.string())
                // Only the presence of the key matters; its value is ignored.
                return if (jObjError.has("security_token")) {
                    TwoFactorAuthResult.SecurityTokenRequired
                } else {
                    TwoFactorAuthResult.EmptyResult
                }
            }
            // Too Many Requests
            429 -> {
                val retryAfter = headers["Retry-After"]

                if (retryAfter.isNullOrEmpty())
                    return TwoFactorAuthResult.EmptyResult

                // A digits-only value such as "30" gives 30, or 0 if it overflows Int; otherwise
                // "2.5" truncates to 2, and any non-numeric text gives 0.
                if (TextUtils.isDigitsOnly(retryAfter))
                    return TwoFactorAuthResult.ThrottledError(retryAfter.toIntOrNull() ?: 0)
                else
                    return TwoFactorAuthResult.ThrottledError(retryAfter.toFloatOrNull()?.toInt() ?: 0)
            }
            487 -> {
                val jObjError = JSONObject(errorResponse.string())
                if (!jObjError.has("otp_token"))
                    return TwoFactorAuthResult.EmptyResult

                // getJSONArray throws JSONException if otp_token is not an array; only the first
                // element becomes the error message.
                val jarray = jObjError.getJSONArray("otp_token")
                return if (jarray.length() != 0) {
                    TwoFactorAuthResult.InvalidTokenError(jarray.getString(0))
                } else {
                    TwoFactorAuthResult.EmptyResult
                }
            }
            else -> {
                return TwoFactorAuthResult.EmptyResult
            }
        }
    }

    /**
     * The token checked is the one the caller passed in; nothing is read from the response body.
     */
    private fun toSecureTokenResult(secureToken: String): TwoFactorAuthResult {
        return if (secureToken.isNotEmpty()) {
            TwoFactorAuthResult.Success(secureToken)
        } else {
            TwoFactorAuthResult.EmptyResult
        }
    }

    suspend fun disableTwoFactorAuth(otpCode: String, token: String): TwoFactorAuthResult {
        // Fetched outside the try, so an exception thrown here reaches the caller unmapped.
        val restInterfaceForDisable = restClientFactory.getAuthRestInterfaceFromStorage()
        return try {
            // Without a stored interface, no request is sent.
            restInterfaceForDisable ?: return TwoFactorAuthResult.EmptyResult

            // Only the call runs on networkDispatcher; the response is inspected back on the
            // caller's context.
            val response = withContext(networkDispatcher) {
                restInterfaceForDisable.disable2faOtp(Auth2faModel(token, otpCode))
            }

            if (response.isSuccessful) {
                return toSecureTokenResult(token)
            }
            mapErrorResponse(response.code(), response.headers(), response.errorBody())
        } catch (e: JSONException) {
            TwoFactorAuthResult.EmptyResult
        } catch (e: IOException) {
            TwoFactorAuthResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TwoFactorAuthResult.FailedException(e)
        }
    }

    /**
     * Same flow and error mapping as disableTwoFactorAuth; only the endpoint differs.
     */
    suspend fun enableTwoFactorAuth(otpCode: String, token: String): TwoFactorAuthResult {
        val restInterfaceForEnable = restClientFactory.getAuthRestInterfaceFromStorage()
        return try {
            restInterfaceForEnable ?: return TwoFactorAuthResult.EmptyResult

            val response = withContext(networkDispatcher) {
                restInterfaceForEnable.enable2faOtp(Auth2faModel(token, otpCode))
            }

            if (response.isSuccessful) {
                return toSecureTokenResult(token)
            }

            mapErrorResponse(response.code(), response.headers(), response.errorBody())
        } catch (e: JSONException) {
            TwoFactorAuthResult.EmptyResult
        } catch (e: IOException) {
            TwoFactorAuthResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TwoFactorAuthResult.FailedException(e)
        }
    }
}

sealed class TwoFactorAuthResult {
    /**
     * The token is private, so outside code sees it only through equals, hashCode and toString.
     */
    data class Success(private val secureToken: String) : TwoFactorAuthResult()
    object SecurityTokenRequired : TwoFactorAuthResult()
    /**
     * error is never set to anything but null, so equals treats all instances as equal and
     * hashCode returns 0.
     */
    class Failed protected constructor() : TwoFactorAuthResult() {
        val error: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false
            return error == other.error
        }

        override fun hashCode(): Int = error.hashCode()

        override fun toString(): String = "Failed(error=$error)"
    }
    data class InvalidTokenError(val error: String) : TwoFactorAuthResult()
    /**
     * Holds 0 when the Retry-After value could not be parsed as a number.
     */
    data class ThrottledError(val seconds: Int) : TwoFactorAuthResult()
    data class UnauthenticatedError(val error: String) : TwoFactorAuthResult()
    object NetworkError : TwoFactorAuthResult()
    data class FailedException(private val e: Exception) : TwoFactorAuthResult()
    object EmptyResult : TwoFactorAuthResult()
}
