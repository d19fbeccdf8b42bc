/*
 * Fetches one page of team members through the stored authenticated REST interface, running the
 * call on the network dispatcher. The outcome is mapped to a sealed result: Success carries the
 * body, Failed carries error text, Idle signals an I/O error and Error wraps any other exception.
 */
package repositories.team

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import repositories.team.ListTeamMembersApiRepository.ListTeamMembersResult.Error
import repositories.team.ListTeamMembersApiRepository.ListTeamMembersResult.Failed
import repositories.team.ListTeamMembersApiRepository.ListTeamMembersResult.Idle
import repositories.team.ListTeamMembersApiRepository.ListTeamMembersResult.Success
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse
import java.io.IOException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class ListTeamMembersApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: ExecutorCoroutineDispatcher
) {
    sealed class ListTeamMembersResult {
        data class Success(val inviteResponse: ListTeamMembersResponse) : ListTeamMembersResult()
        data class Failed(val error: String) : ListTeamMembersResult()
        data class Error(val exception: Exception) : ListTeamMembersResult()
        object Idle : ListTeamMembersResult()
    }

    companion object {
        /**
         * Page size passed as the second argument of the single list request.
         */
        private const val limit = 100
    }

    suspend fun listTeamMembers(): ListTeamMembersResult {
        // With no stored authenticated interface, this returns Failed with an empty message and
        // makes no network call.
        val sri = restApiClientFactory.authRestInterfaceFromStorage ?: return Failed("")
        return try {
            val response = withContext(networkDispatcher) { sri.listTeamMembers(0, limit) }
            val resultResponse = response.body()
            val resultError = response.errorBody()
            // A successful status with a null body still counts as Failed.
            if (response.isSuccessful && resultResponse != null)
                Success(resultResponse)
            else
                Failed(resultError?.string() ?: "")
        } catch (e: IOException) {
            Idle
        } catch (e: Exception) {
            Error(e)
        }
    }
}
