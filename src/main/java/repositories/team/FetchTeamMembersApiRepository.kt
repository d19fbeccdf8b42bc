/*
 * Loads team members and invites from the authenticated sync API and turns the response into a
 * TeamMembersResult. The injected provider and dispatcher keep the network call off the caller's
 * thread. The result is Success with only each member's email kept, Failed with the error body
 * text, Offline on I/O errors, or Error otherwise.
 */
package repositories.team

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import members.TeamMember

class FetchTeamMembersApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {
    companion object {}

    sealed class TeamMembersResult {
        data class Success(val teamMembers: List<TeamMember>): TeamMembersResult()
        object Offline : TeamMembersResult()
        data class Failed(private val error: String) : TeamMembersResult()
        data class Error(private val exception: Exception) : TeamMembersResult()

    }
    suspend fun fetchTeamMembers(): TeamMembersResult {
        val sri = restApiClientFactory.getAuthRestInterfaceFromStorage() ?: return TeamMembersResult.Failed("")
        return try {
            val response = withContext(networkDispatcher) {
                // The arguments 100 and 0 are fixed, so the call always makes this one request.
                sri.requestTeamMembersAndInvitesNew(100, 0)
            }
            val body = response.body()
            return if (response.isSuccessful && body != null) {
                TeamMembersResult.Success(body.results.map { TeamMember(email = it.email) })
            } else {
                TeamMembersResult.Failed(response.errorBody()?.string() ?: "")
            }
        } catch (e: IOException) {
            TeamMembersResult.Offline
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TeamMembersResult.Error(e)
        }
    }
}
