/*
 * Requests a list of UserActiveDeviceResponse items through the sync REST interface and returns
 * the outcome as an ObtainResult instead of throwing. obtainUserActiveDevices runs the call on the
 * background executor and returns Success for a successful response that has a body. Any other
 * response goes to mapResponse, which picks a result from the status code plus either one key of
 * the JSON error body or the Retry-After header.
 */
package app.repositories

import app.repositories.ObtainUserActiveDevicesRepository.ObtainResult.Error
import app.repositories.ObtainUserActiveDevicesRepository.ObtainResult.Failed
import app.repositories.ObtainUserActiveDevicesRepository.ObtainResult.NetworkError
import app.repositories.ObtainUserActiveDevicesRepository.ObtainResult.Success
import app.repositories.ObtainUserActiveDevicesRepository.ObtainResult.ThrottlingError
import app.repositories.ObtainUserActiveDevicesRepository.ObtainResult.Unavailable
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.synchronization.api.models.UserActiveDeviceResponse
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import kotlinx.coroutines.withContext

class ObtainUserActiveDevicesRepository {
    /**
     * Returns the "detail" string of the error body, or null if the key is absent or the body is
     * missing or not a JSON object. Reading the body with string() consumes it.
     */
    private fun parseDetail(errorBody: ResponseBody?): String? {
        return try {
            val jsonObject = JSONObject(errorBody?.string().orEmpty())
            if (jsonObject.has("detail")) jsonObject.getString("detail") else null
        } catch (e: JSONException) {
            null
        }
    }

    private fun parseError(errorBody: ResponseBody?): String? {
        return try {
            val jsonObject = JSONObject(errorBody?.string().orEmpty())
            if (jsonObject.has("error")) jsonObject.getString("error") else null
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Reached only for unsuccessful responses or a successful one whose body is null. A null-body
     * success, such as a 204, matches no branch and becomes Unavailable.
     */
    private fun mapResponse(response: Response<List<UserActiveDeviceResponse>>): ObtainResult {
        return when (response.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                parseError(response.errorBody())?.let(::Failed) ?: Unavailable
            }

            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                parseDetail(response.errorBody())?.let(::Failed) ?: Unavailable
            }

            // Too Many Requests: an unparsable Retry-After yields -1 seconds
            429 -> {
                // Retry-After "30" gives ThrottlingError(30). An absent or empty header gives
                // Unavailable instead of a throttling result.
                response.headers().get("Retry-After")?.takeIf { it.isNotEmpty() }
                    ?.let { ThrottlingError(it.toIntOrNull() ?: -1) } ?: Unavailable
            }

            else -> Unavailable
        }
    }

    sealed class ObtainResult {
        data class Success(val userActiveDevices: List<UserActiveDeviceResponse>) : ObtainResult()
        data class Failed(val message: String) : ObtainResult()
        object Unavailable : ObtainResult()
        object NetworkError : ObtainResult()
        data class ThrottlingError(val seconds: Int) : ObtainResult()
        data class Error(val exception: Exception) : ObtainResult()
    }

    suspend fun obtainUserActiveDevices(): ObtainResult {
        val restInterface = AppComponent2.getApiKeyState().syncRestInterface
            ?: return Unavailable

        return try {
            val response =
                withContext(AppComponent2.getBackgroundExecutor()) { restInterface.obtainUserActiveDevices() }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Success(body)
            } else {
                mapResponse(response)
            }
        } catch (e: IOException) {
            // This catch sits before the Exception catch because IOException is an Exception. It
            // also handles an IOException thrown while mapResponse reads the error body.
            NetworkError
        } catch (e: Exception) {
            Error(e)
        }
    }

    companion object
}
