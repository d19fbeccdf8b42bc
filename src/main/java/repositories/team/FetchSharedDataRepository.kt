/*
 * Fetches the current user's shared data for deactivation through the stored authenticated API
 * interface, and turns each outcome into a SharedDataResult instead of throwing. fetchSharedData
 * runs the request on the app's background executor. It returns Success only for a successful
 * response that has a body, and passes any other response to mapResponseError, which reads the
 * error body's detail through extractDetail. I/O failures become Offline and other exceptions
 * become Error.
 */
package repositories.team

import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class FetchSharedDataRepository {
    companion object {}

    /**
     * Empty covers both a missing stored API interface and an error response without a usable
     * detail, so callers cannot tell those two cases apart.
     */
    sealed class SharedDataResult {
        data class Success(val bulkData: BulkModelFullData) : SharedDataResult()
        object Offline : SharedDataResult()
        object Empty : SharedDataResult()
        data class Error(val exception: Exception): SharedDataResult()
        data class Failed(val message: String): SharedDataResult()
    }
    suspend fun fetchSharedData(): SharedDataResult {
        val sri = AppComponent2.getApiKeyState().getAuthRestInterfaceFromStorage()
            ?: return SharedDataResult.Empty
        return try {
            val response = withContext(AppComponent2.getBackgroundExecutor()) {
                sri.requestUserSharedDataForDeactivate()
            }
            val bulkData = response.body()
            if (response.isSuccessful && bulkData != null) {
                SharedDataResult.Success(bulkData)
            } else {
                // mapResponseError runs inside this try, so an IOException raised while reading
                // the error body also ends as Offline.
                mapResponseError(response)
            }
        } catch (e: IOException) {
            SharedDataResult.Offline
        } catch (e: Exception) {
            SharedDataResult.Error(e)
        }
    }

    // Reads the "detail" field of an error body; null when it is missing or the body is not JSON.
    private fun extractDetail(body: ResponseBody?): String? {
        return try {
            // OkHttp's string() consumes the body, so it can be read only once per response.
            val json = JSONObject(body?.string().orEmpty())
            if (!json.has("detail")) {
                null
            } else {
                json.getString("detail")
            }
        } catch (ignored: JSONException) {
            null
        }
    }

    private fun mapResponseError(response: Response<BulkModelFullData>): SharedDataResult {
        // Only 401 and 403 can yield Failed. For example, a 500 response, or a 403 whose JSON body
        // has no detail field, gives Empty.
        return when (response.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> {
                val detailMessage = extractDetail(response.errorBody())
                if (detailMessage != null) {
                    SharedDataResult.Failed(detailMessage)
                } else {
                    SharedDataResult.Empty
                }
            }
            else -> SharedDataResult.Empty
        }
    }
}
