/*
 * Asks the sync REST interface for an IxteLix extension off the caller's thread and maps the
 * outcome onto the sealed TrialExtensionResult. A successful reply with a body becomes Success. A
 * 400 reply with an "error" field becomes InvalidRequest, and a 401 or 403 reply with a "detail"
 * field becomes Failed carrying that text. Every other reply becomes Unknown. Caught exceptions
 * are returned as results: IOException as Pending, anything else as Error.
 */
package repositories.team

import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamTrialExtensionResponse
import java.io.IOException
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class RequestIxteLixExtensionRepository {
    suspend fun requestIxteLixExtension(): TrialExtensionResult {
        // When the API key state has no REST interface, no request is made and the result is
        // Unknown.
        val sri = AppComponent2.getApiKeyState().syncRestInterface
            ?: return TrialExtensionResult.Unknown

        return try {
            // The request runs on the background executor, and the response is inspected after
            // returning to the caller's context.
            val response = withContext(AppComponent2.getBackgroundExecutor()) {
                sri.requestIxteLixExtension()
            }
            val body = response.body()
            // A successful status with a null body falls through to the status-code mapping, which
            // yields Unknown for any 2xx code.
            if (response.isSuccessful && body != null) {
                TrialExtensionResult.Success(
                    validUntil = body.validUntil,
                    extendedTimes = body.extendedTimes
                )
            } else {
                response.toTrialExtensionResult()
            }
        } catch (e: IOException) {
            TrialExtensionResult.Pending
        } catch (e: Exception) {
            TrialExtensionResult.Error(e)
        }
    }

    /**
     * Returns the "detail" string of a JSON error body, or null when the body is absent, is not a
     * JSON object or lacks the field. string() consumes the body, so it can be read only once.
     */
    private fun ResponseBody?.readDetail(): String? {
        return try {
            val errorJson = JSONObject(this?.string() ?: "")
            if (errorJson.has("detail")) {
                return errorJson.getString("detail")
            }
            return null
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Works like readDetail but reads the "error" field, and each response's error body is read by
     * only one of the two.
     */
    private fun ResponseBody?.readError(): String? {
        return try {
            val errorJson = JSONObject(this?.string() ?: "")
            if (errorJson.has("error")) {
                return errorJson.getString("error")
            }
            return null
        } catch (e: JSONException) {
            null
        }
    }

    private fun Response<TeamTrialExtensionResponse>.toTrialExtensionResult(): TrialExtensionResult {
        return when (code()) {
            // Only the presence of an "error" field matters here, and its text is discarded.
            HTTP_BAD_REQUEST -> {
                val error = errorBody().readError()
                if (error != null) {
                    TrialExtensionResult.InvalidRequest
                } else {
                    TrialExtensionResult.Unknown
                }
            }

            // For these codes the server's "detail" text is passed through unchanged to the caller
            // inside Failed.
            HTTP_UNAUTHORIZED,
            HTTP_FORBIDDEN -> {
                val detail = errorBody().readDetail()
                if (detail != null) {
                    TrialExtensionResult.Failed(detail)
                } else {
                    TrialExtensionResult.Unknown
                }
            }

            else -> {
                TrialExtensionResult.Unknown
            }
        }
    }

    companion object {
        private const val HTTP_BAD_REQUEST = 400
        private const val HTTP_UNAUTHORIZED = 401
        private const val HTTP_FORBIDDEN = 403
    }

    /**
     * These are the outcomes of requestIxteLixExtension, and only Success, Failed and Error carry
     * data.
     */
    sealed class TrialExtensionResult {
        data class Success(
            val validUntil: String,
            val extendedTimes: Int
        ) : TrialExtensionResult()

        object InvalidRequest : TrialExtensionResult()

        data class Failed(val message: String) : TrialExtensionResult()

        object Pending : TrialExtensionResult()

        data class Error(val exception: Exception) : TrialExtensionResult()

        object Unknown: TrialExtensionResult()
    }
}
