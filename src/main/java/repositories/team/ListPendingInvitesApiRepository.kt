/*
 * Fetches pending team invitations through the stored authenticated REST interface on the injected
 * dispatcher and maps the reply into a ListPendingInvitesResult. Only the first page is requested.
 * A failed reply carries its error body text whatever the status code, and an I/O failure becomes
 * Empty.
 */
package repositories.team

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.teams.ListPendingInvitesResponse
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ListPendingInvitesApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    sealed class ListPendingInvitesResult {
        object Empty : ListPendingInvitesResult()
        data class Success(val inviteResponse: ListPendingInvitesResponse) : ListPendingInvitesResult()
        data class Failed(val error: String) : ListPendingInvitesResult()
        data class Error(val exception: Exception) : ListPendingInvitesResult()
    }

    suspend fun listPendingInvites(): ListPendingInvitesResult {
        val sri = restApiClientFactory.getAuthRestInterfaceFromStorage()
            ?: return  ListPendingInvitesResult.Failed("")

        return try {
            val response = withContext(networkDispatcher) {
                // Offset 0 with PAGE_SIZE means at most 100 invitations come back, and no later
                // page is fetched.
                sri.listPendingTeamInvitations(PAGE_SIZE, 0)
            }

            val body = response.body()
            if (response.isSuccessful && body != null) {
                ListPendingInvitesResult.Success(body)
            } else {
                // A 2xx with a null body has no error body either, so it becomes Failed("").
                val errorMsg = response.errorBody()?.string() ?: ""
                ListPendingInvitesResult.Failed(errorMsg)
            }
        } catch (e: IOException) {
            ListPendingInvitesResult.Empty
        } catch (e: Exception) {
            ListPendingInvitesResult.Error(e)
        }
    }

    companion object {
        /**
         * Used as the page limit in the single listPendingTeamInvitations call.
         */
        private const val PAGE_SIZE = 100
    }
}
