/*
 * Requests a team invitation link through the stored authenticated interface, running the call on
 * the background executor. A successful response with a body becomes Success with the link URL.
 * Other responses go through toResult, which maps the HTTP status to Failed, ThrottlingError or
 * Unavailable. I/O exceptions give Idle, and any other exception gives Error.
 */
package repositories.team

import com.server.auditor.ssh.client.app.AppComponent2
import repositories.team.ObtainTeamInvitationLinkRepository.ObtainTeamInvitationLinkResult.Error
import repositories.team.ObtainTeamInvitationLinkRepository.ObtainTeamInvitationLinkResult.Failed
import repositories.team.ObtainTeamInvitationLinkRepository.ObtainTeamInvitationLinkResult.Idle
import repositories.team.ObtainTeamInvitationLinkRepository.ObtainTeamInvitationLinkResult.Success
import repositories.team.ObtainTeamInvitationLinkRepository.ObtainTeamInvitationLinkResult.ThrottlingError
import repositories.team.ObtainTeamInvitationLinkRepository.ObtainTeamInvitationLinkResult.Unavailable
import com.server.auditor.ssh.client.synchronization.api.models.teams.ObtainTeamInvitationLinkResponse
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext
import retrofit2.Response

class ObtainTeamInvitationLinkRepository {
    sealed class ObtainTeamInvitationLinkResult {
        data class Success(val url: String) : ObtainTeamInvitationLinkResult()
        data class Failed(val message: String) : ObtainTeamInvitationLinkResult()
        data class ThrottlingError(val seconds: Int) : ObtainTeamInvitationLinkResult()
        data class Error(val exception: Exception) : ObtainTeamInvitationLinkResult()
        object Unavailable : ObtainTeamInvitationLinkResult()
        object Idle : ObtainTeamInvitationLinkResult()
    }
    /**
     * Status 400 gives Failed with the error body text, or Unavailable if there is no body. Status
     * 429 with a non-empty Retry-After header gives ThrottlingError, and every other case gives
     * Unavailable.
     */
    private fun toResult(response: Response<ObtainTeamInvitationLinkResponse>) =
        when (response.code()) {
            HttpURLConnection.HTTP_BAD_REQUEST -> response.errorBody()?.let {
                Failed(it.string())
            } ?: Unavailable
            HttpURLConnection.HTTP_UNAUTHORIZED -> Unavailable
            // For example, "Retry-After: 30" gives ThrottlingError(30). A non-numeric header value
            // gives ThrottlingError(0).
            429 -> response.headers()["Retry-After"]
                ?.takeIf { it.isNotEmpty() }?.let {
                    ThrottlingError(it.toIntOrNull() ?: 0)
                } ?: Unavailable
            else -> Unavailable
        }


    suspend fun obtainTeamInvitationLink(): ObtainTeamInvitationLinkResult {
        // With no stored authenticated interface, this returns Unavailable and makes no network
        // request.
        val sri = AppComponent2.getApiKeyState().authRestInterfaceFromStorage ?: return Unavailable
        return try {
            val response = withContext(AppComponent2.getBackgroundExecutor()) {
                sri.obtainTeamInvitationLink()
            }
            val resultResponse = response.body()
            // A 2xx response with a null body reaches toResult, where its code matches the else
            // branch and yields Unavailable.
            if (response.isSuccessful && resultResponse != null)
                Success(resultResponse.invitationLinkUrl)
            else toResult(response)
        } catch (e: IOException) {
            Idle
        } catch (e: Exception) {
            Error(e)
        }
    }
}
