/*
 * Fetches a team's member public key collection on the background executor and wraps the outcome
 * in TeamMemberPublicKeyResult. A successful reply with a body yields Success. A missing REST
 * interface, a non-successful status or a null body all yield Empty. Caught exceptions become
 * results: IOException as IoFailure, anything else as Error.
 */
package repositories.team

import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberPublicKeyCollection
import java.io.IOException
import kotlinx.coroutines.withContext

class RequestTeamMemberPublicKeyRepository {

    suspend fun requestTeamMemberPublicKey(teamId: Int): TeamMemberPublicKeyResult {
        val sri = AppComponent2.getApiKeyState().syncRestInterface
            ?: return TeamMemberPublicKeyResult.Empty

        return try {
            val response = withContext(AppComponent2.getBackgroundExecutor()) {
                // execute() is a blocking Retrofit call, which is why it is wrapped in
                // withContext.
                sri.requestTeamMemberPublicKeyCollection(teamId).execute()
            }
            val collection = response.body()

            if (response.isSuccessful && collection != null) {
                TeamMemberPublicKeyResult.Success(collection)
            } else {
                TeamMemberPublicKeyResult.Empty
            }
        } catch (e: IOException) {
            TeamMemberPublicKeyResult.IoFailure
        } catch (e: Exception) {
            TeamMemberPublicKeyResult.Error(e)
        }
    }

    sealed class TeamMemberPublicKeyResult {
        data class Success(val teamMemberPublicKey: TeamMemberPublicKeyCollection) : TeamMemberPublicKeyResult()
        object IoFailure : TeamMemberPublicKeyResult()
        object Empty : TeamMemberPublicKeyResult()
        data class Error(val e: Exception) : TeamMemberPublicKeyResult()
    }
}
