/*
 * Asks the sync REST interface to extend the Pro trial and folds both the HTTP response and any
 * thrown exception into one ProTrialExtensionResult. The call runs on AppComponent2's background
 * executor. A successful response with a body gives Success. Status 400 is read for an "error"
 * field, 401 and 403 for a "detail" field, and any other status or unreadable body gives Unknown.
 */
package app.twofactor

import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.synchronization.api.models.ProTrialExtensionResponse
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class RequestProTrialExtensionRepository {

    companion object {
        /**
         * The only status codes mapErrorResponse tells apart; all others become Unknown.
         */
        private const val HTTP_400_BAD_REQUEST = 400
        private const val HTTP_401_UNAUTHORIZED = 401
        private const val HTTP_403_FORBIDDEN = 403
        private const val KEY_DETAIL = "detail"
        private const val KEY_ERROR = "error"
    }

    /**
     * Result of the Pro trial extension request.
     */
    sealed class ProTrialExtensionResult {

        data class Success(val validUntil: String) : ProTrialExtensionResult()

        /**
         * Returned for 401 or 403 only when a "detail" field is present; the detail text itself is
         * dropped.
         */
        object Rejected : ProTrialExtensionResult()

        data class Error(val exception: Exception) : ProTrialExtensionResult()

        /**
         * Carries the "error" text from a 400 body.
         */
        data class Failed(val message: String) : ProTrialExtensionResult()

        /**
         * Produced for IOException, which covers connection and read failures.
         */
        object NetworkError : ProTrialExtensionResult()

        /**
         * Covers a missing REST interface, unhandled status codes, and error bodies without the
         * expected field.
         */
        object Unknown : ProTrialExtensionResult()
    }

    /**
     * Performs the network request to extend Pro trial.
     *
     * Returns a result representing the outcome of the request.
     */
    suspend fun requestProTrialExtension(): ProTrialExtensionResult {
        // With no interface, no request is made and the caller gets Unknown.
        val syncRestInterface = AppComponent2.getApiKeyState().syncRestInterface ?: return ProTrialExtensionResult.Unknown

        // IOException must be caught before Exception, because it is a subclass; in the reverse
        // order, network failures would surface as Error.
        return try {
            val ioDispatcher = AppComponent2.getBackgroundExecutor()
            val response = withContext(ioDispatcher) {
                syncRestInterface.requestProTrialExtension()
            }
            val body = response.body()

            when {
                // A 2xx response with a null body also reaches mapErrorResponse, which returns
                // Unknown for that code.
                response.isSuccessful && body != null -> {
                    ProTrialExtensionResult.Success(body.validUntil)
                }
                else -> mapErrorResponse(response)
            }
        } catch (exception: IOException) {
            ProTrialExtensionResult.NetworkError
        } catch (exception: Exception) {
            ProTrialExtensionResult.Error(exception)
        }
    }

    /**
     * Maps error responses to ProTrialExtensionResult.
     */
    private fun mapErrorResponse(
        response: Response<ProTrialExtensionResponse>
    ): ProTrialExtensionResult {
        return when (response.code()) {
            HTTP_400_BAD_REQUEST -> {
                // Each branch reads errorBody once; OkHttp's string() consumes and closes the
                // body, so it cannot be read a second time.
                val errorMessage = extractError(response.errorBody())
                if (errorMessage != null) {
                    ProTrialExtensionResult.Failed(errorMessage)
                } else {
                    ProTrialExtensionResult.Unknown
                }
            }
            HTTP_401_UNAUTHORIZED,
            HTTP_403_FORBIDDEN -> {
                val detail = extractDetail(response.errorBody())
                // Only the presence of "detail" matters here, not its value.
                if (detail != null) {
                    ProTrialExtensionResult.Rejected
                } else {
                    ProTrialExtensionResult.Unknown
                }
            }
            else -> ProTrialExtensionResult.Unknown
        }
    }

    /**
     * Extracts 'detail' field from error response JSON.
     */
    private fun extractDetail(responseBody: ResponseBody?): String? {
        return try {
            // A null body becomes "", and JSONObject("") throws JSONException, so the result is
            // null; non-JSON text ends the same way.
            val body = responseBody?.string() ?: ""
            val json = JSONObject(body)
            if (json.has(KEY_DETAIL)) json.getString(KEY_DETAIL) else null
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Extracts 'error' field from error response JSON.
     */
    private fun extractError(responseBody: ResponseBody?): String? {
        return try {
            // Same parsing as extractDetail, but for the "error" key; empty, missing or non-JSON
            // bodies give null.
            val body = responseBody?.string() ?: ""
            val json = JSONObject(body)
            if (json.has(KEY_ERROR)) json.getString(KEY_ERROR) else null
        } catch (e: JSONException) {
            null
        }
    }
}
