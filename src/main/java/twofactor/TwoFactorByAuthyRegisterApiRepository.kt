/*
 * Asks the server to register a phone number for two-factor login through Authy, then turns the
 * outcome into a RegisterResult. Only the request runs on networkDispatcher; the error body is
 * read and parsed in the caller's context after withContext returns, and any exception from that
 * parsing is caught in register2faByAuthy. A successful response body is never read: Success just
 * carries back the secureToken argument.
 */
package twofactor

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.CellPhoneModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection

class TwoFactorByAuthyRegisterApiRepository(
    private val resetClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    sealed class RegisterResult {
        object NetworkError : RegisterResult()
        data class BadRequestError(val error: String) : RegisterResult()
        data class UnauthenticatedError(val error: String) : RegisterResult()
        object Unknown : RegisterResult()
        data class Success(val secureToken: String) : RegisterResult()
        data class Failed(val error: String) : RegisterResult()
    }

    companion object {}

    suspend fun register2faByAuthy(phoneNumber: String?, secureToken: String?): RegisterResult {
        // If no rest interface is available from storage, no request is made and the result is
        // Unknown.
        val resetClient = resetClientFactory.authRestInterfaceFromStorage
                ?: return RegisterResult.Unknown
        return try {
            val response = withContext(networkDispatcher) {
                resetClient.register2faByAuthy(CellPhoneModel(phoneNumber))
            }
            if (response.isSuccessful) {
                secureTokenResult(secureToken)
            } else {
                parseErrorResponse(response.code(), response.errorBody())
            }
        } catch (e: JSONException) {
            RegisterResult.Unknown
        } catch (e: IOException) {
            RegisterResult.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            RegisterResult.Unknown
        }
    }

    /**
     * A null body gives Unknown for any code. For example, 400 with {"error":["bad phone"]} gives
     * BadRequestError("bad phone"), 400 with an empty array gives Unknown, 401 with {"detail":"x"}
     * gives UnauthenticatedError("x"), and 500 gives Unknown without reading the body.
     */
    private fun parseErrorResponse(code: Int, errorBody: ResponseBody?): RegisterResult {
        return if (errorBody == null) {
            RegisterResult.Unknown
        } else when (code) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                // getJSONArray throws JSONException when "error" is missing or not an array, so
                // the result becomes Unknown.
                val message = JSONObject(errorBody.string()).getJSONArray("error")
                if (message.length() != 0) {
                    // Only the first message in the array is kept.
                    val error = message.getString(0)
                    RegisterResult.BadRequestError(error)
                } else {
                    RegisterResult.Unknown
                }
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                val json = JSONObject(errorBody.string())
                if (json.has("detail")) {
                    val error = json.getString("detail")
                    RegisterResult.UnauthenticatedError(error)
                } else {
                    RegisterResult.Unknown
                }
            }
            else -> RegisterResult.Unknown
        }
    }

    /**
     * A null or empty token gives Unknown even though the server accepted the request.
     */
    private fun secureTokenResult(secureToken: String?): RegisterResult {
        return if (secureToken != null && secureToken.isNotEmpty()) {
            RegisterResult.Success(secureToken)
        } else {
            RegisterResult.Unknown
        }
    }
}
