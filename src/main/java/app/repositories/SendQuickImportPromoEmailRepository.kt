/*
 * Asks the server to send the quick-import promo email and turns the HTTP outcome into a sealed
 * result. The REST interface comes from the API key state in AppComponent2, and the call runs on
 * its background executor. A successful response gives Success, and other responses go through
 * toResult, which reads the status code, the JSON error body and the Retry-After header. I/O
 * exceptions map to NetworkFailure and other exceptions to Error.
 */
package app.repositories

import app.repositories.SendQuickImportPromoEmailRepository.SendQuickImportPromoEmailResult.Error
import app.repositories.SendQuickImportPromoEmailRepository.SendQuickImportPromoEmailResult.Failed
import app.repositories.SendQuickImportPromoEmailRepository.SendQuickImportPromoEmailResult.NetworkFailure
import app.repositories.SendQuickImportPromoEmailRepository.SendQuickImportPromoEmailResult.Success
import app.repositories.SendQuickImportPromoEmailRepository.SendQuickImportPromoEmailResult.ThrottlingError
import app.repositories.SendQuickImportPromoEmailRepository.SendQuickImportPromoEmailResult.Unavailable
import com.server.auditor.ssh.client.app.AppComponent2
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection

class SendQuickImportPromoEmailRepository {

    companion object {}

    sealed class SendQuickImportPromoEmailResult {
        object Success : SendQuickImportPromoEmailResult()
        data class Failed(val message: String) : SendQuickImportPromoEmailResult()
        data class ThrottlingError(val seconds: Int) : SendQuickImportPromoEmailResult()
        object NetworkFailure : SendQuickImportPromoEmailResult()
        data class Error(val exception: Exception) : SendQuickImportPromoEmailResult()
        object Unavailable : SendQuickImportPromoEmailResult()
    }

    suspend fun sendQuickImportPromoEmail(): SendQuickImportPromoEmailResult {
        val sri = AppComponent2.getApiKeyState().syncRestInterface ?: return Unavailable
        return try {
            val dispatcher = AppComponent2.getBackgroundExecutor()
            val response = withContext(dispatcher) { sri.sendQuickImportPromoEmail() }
            if (response.isSuccessful) {
                Success
            } else {
                response.toResult()
            }
        } catch (e: IOException) {
            NetworkFailure
        } catch (e: Exception) {
            Error(e)
        }
    }

    /**
     * Maps an unsuccessful response by status code. A 400 reads the "error" field and a 401 reads
     * the "detail" field, and each falls back to Unavailable when the field is missing or the body
     * is not JSON. Every other code except 429 gives Unavailable.
     */
    private fun Response<Void>.toResult(): SendQuickImportPromoEmailResult {
        return when (code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val message = errorBody().extractError()
                if (message != null) Failed(message) else Unavailable
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                val message = errorBody().extractDetail()
                if (message != null) Failed(message) else Unavailable
            }
            // Retry-After "30" gives ThrottlingError(30), while "soon" gives ThrottlingError(-1).
            // A missing or empty header gives Unavailable.
            429 -> {
                val secondsRaw = headers().get("Retry-After")
                if (!secondsRaw.isNullOrEmpty()) {
                    ThrottlingError(secondsRaw.toIntOrNull() ?: -1)
                } else {
                    Unavailable
                }
            }
            else -> Unavailable
        }
    }

    /**
     * string() reads the whole body, so only one extractor can run per response. A null body leads
     * to a JSONException, which makes the result null.
     */
    private fun ResponseBody?.extractError(): String? {
        try {
            val json = JSONObject(this?.string() ?: "")
            if (json.has("error")) {
                return json.getString("error")
            }
        } catch (e: JSONException) {
            // Body is not valid JSON
        }
        return null
    }

    /**
     * Parses the body the same way as extractError, but reads the "detail" key used for 401
     * responses.
     */
    private fun ResponseBody?.extractDetail(): String? {
        try {
            val json = JSONObject(this?.string() ?: "")
            if (json.has("detail")) {
                return json.getString("detail")
            }
        } catch (e: JSONException) {
            // Body is not valid JSON
        }
        return null
    }
}
