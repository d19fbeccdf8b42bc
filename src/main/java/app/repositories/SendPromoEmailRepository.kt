/*
 * Asks the sync REST API to send a promotional email and turns the outcome into a SendPromoResult.
 * sendBackUpAndSyncPromoEmail takes the REST interface from AppComponent2 and runs the call on the
 * background executor. A successful response gives Success, and any other response goes to
 * mapErrorResponse, which reads the JSON error body or the Retry-After header. Exceptions are
 * caught and become NetworkError or Error, so callers branch on the returned value.
 */
package app.repositories

import com.server.auditor.ssh.client.app.AppComponent2
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class SendPromoEmailRepository {

    sealed class SendPromoResult {
        object Success : SendPromoResult()
        object UnknownError : SendPromoResult()
        object NetworkError : SendPromoResult()
        data class Error(val exception: Exception) : SendPromoResult()
        data class ThrottlingError(val seconds: Int) : SendPromoResult()
        data class Failed(val message: String) : SendPromoResult()
    }

    /**
     * Returns the body's "detail" string, or null for a null body, non-JSON text or a missing key;
     * string() consumes the body, so it can be read only once.
     */
    private fun parseDetail(body: ResponseBody?): String? {
        return try {
            val jsonObject = JSONObject(body?.string() ?: "")
            if (jsonObject.has("detail")) {
                jsonObject.getString("detail")
            } else {
                null
            }
        } catch (e: JSONException) {
            null
        }
    }

    private fun parseError(body: ResponseBody?): String? {
        return try {
            val jsonObject = JSONObject(body?.string() ?: "")
            if (jsonObject.has("error")) {
                jsonObject.getString("error")
            } else {
                null
            }
        } catch (e: JSONException) {
            null
        }
    }


    /**
     * A 400 reports the body's "error" field and a 401 its "detail" field, each falling back to
     * UnknownError when absent. For a 429, a Retry-After of "30" gives ThrottlingError(30), while
     * a missing or empty header gives UnknownError.
     */
    private fun mapErrorResponse(response: Response<Void>): SendPromoResult {
        return when (response.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> parseError(response.errorBody())?.let {
                SendPromoResult.Failed(it)
            } ?: SendPromoResult.UnknownError
            HttpURLConnection.HTTP_UNAUTHORIZED -> parseDetail(response.errorBody())?.let {
                SendPromoResult.Failed(it)
            } ?: SendPromoResult.UnknownError
            // Unparsable Retry-After values are reported as -1 seconds
            429 -> response.headers().get("Retry-After")?.takeIf { it.isNotEmpty() }?.let {
                SendPromoResult.ThrottlingError(it.toIntOrNull() ?: -1)
            } ?: SendPromoResult.UnknownError
            else -> SendPromoResult.UnknownError
        }
    }

    suspend fun sendBackUpAndSyncPromoEmail(): SendPromoResult {
        // Without a REST interface the request cannot be made, so this returns UnknownError before
        // any network work.
        val sri = AppComponent2.getApiKeyState().getSyncRestInterface()
            ?: return SendPromoResult.UnknownError
        return try {
            val response = withContext(AppComponent2.getBackgroundExecutor()) {
                sri.sendBackUpAndSyncPromoEmail()
            }
            if (response.isSuccessful) {
                SendPromoResult.Success
            } else {
                mapErrorResponse(response)
            }
        } catch (e: IOException) {
            SendPromoResult.NetworkError
        } catch (e: Exception) {
            SendPromoResult.Error(e)
        }
    }

    companion object
}
