/*
 * Posts a team deactivation request and turns every outcome into a DeactivateTeamResult. The call
 * runs on the background executor. A successful response that carries a bulk account becomes
 * Success. Any other response goes through toResult, which may read a "detail" message from the
 * error body.
 */
package repositories.team

import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.DowngradeBulkAccountResponse
import java.io.IOException
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class DeactivateIxteLixRepository {

    companion object {}

    sealed class DeactivateTeamResult {
        data class Success(val bulkAccount: BulkAccountResponse) : DeactivateTeamResult()
        data class Failed(val errorMessage: String) : DeactivateTeamResult()
        object Unauthorized : DeactivateTeamResult()
        object Cancelled : DeactivateTeamResult()
        data class Error(val exception: Exception) : DeactivateTeamResult()
    }

    suspend fun deactivateIxteLix(body: DeactivateTeamRequestBody): DeactivateTeamResult {
        // Without a sync interface no request is sent, and the result is Unauthorized.
        val syncRestInterface =
            AppComponent2.getApiKeyState().getSyncRestInterface() ?: return DeactivateTeamResult.Unauthorized
        val result: DeactivateTeamResult? = try {
            val response = withContext(AppComponent2.getBackgroundExecutor()) {
                syncRestInterface.postDeactivateIxteLix(body)
            }
            val bulkAccount = response.body()?.bulkAccount
            // A successful status whose body has no bulkAccount still falls through to toResult.
            if (response.isSuccessful && bulkAccount != null) {
                DeactivateTeamResult.Success(bulkAccount = bulkAccount)
            } else {
                response.toResult()
            }
        } catch (_: IOException) {
            DeactivateTeamResult.Cancelled
        } catch (e: Exception) {
            DeactivateTeamResult.Error(e)
        }
        return result ?: DeactivateTeamResult.Unauthorized
    }

    private fun Response<DowngradeBulkAccountResponse>.toResult(): DeactivateTeamResult {
        return when (code()) {
            // Only 401 and 403 look for a detail message; every other unsuccessful code maps
            // straight to Unauthorized.
            401, 403 -> {
                val detail = errorBody().readErrorDetail()
                if (detail != null) DeactivateTeamResult.Failed(detail)
                else DeactivateTeamResult.Unauthorized
            }
            else -> DeactivateTeamResult.Unauthorized
        }
    }

    private fun ResponseBody?.readErrorDetail(): String? {
        return try {
            // A missing body, or one that isn't JSON with a "detail" key, yields null, and the
            // caller then returns Unauthorized.
            JSONObject(this?.string() ?: "").takeIf { it.has("detail") }?.getString("detail")
        } catch (_: JSONException) {
            null
        }
    }
}
