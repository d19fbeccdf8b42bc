/*
 * Posts a request built from a name and a list of emails through the stored authenticated REST
 * interface and maps each outcome except cancellation onto CreateIxteLixResult. Only the request
 * itself runs on the injected network dispatcher, while the interface lookup and the response
 * checks stay in the caller's context.
 */
package repositories.team

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.retrofit.CreateIxteLixRequest
import com.server.auditor.ssh.client.synchronization.retrofit.TeamMemberInvite
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class IxteLixCreateApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
) {

    /**
     * Success holds the response body, and Failed covers either a missing interface or an
     * unsuccessful or bodiless reply. NetworkError stands for an IOException, and Error for any
     * other exception.
     */
    sealed class CreateIxteLixResult {
        data class Success(val createTeamResponse: CreateATeamResponse) : CreateIxteLixResult()
        data class Failed(val error: String) : CreateIxteLixResult()
        object NetworkError : CreateIxteLixResult()
        data class Error(val exception: Exception) : CreateIxteLixResult()
    }

    suspend fun createIxteLix(
        name: String,
        emails: List<String>
    ): CreateIxteLixResult {
        with(restApiClientFactory) {
            val authRestInterface = getAuthRestInterfaceFromStorage()
            if (authRestInterface == null) {
                return CreateIxteLixResult.Failed("")
            }

            try {
                val result = withContext(networkDispatcher) {
                    val body = CreateIxteLixRequest(
                        name,
                        emails.map { TeamMemberInvite(it) }
                    )
                    authRestInterface.postCreateTeamForTrial(body)
                }
                // Checking body() first keeps the !! below from throwing, so a successful status
                // with no body still ends as Failed.
                if (result.isSuccessful && result.body() != null) {
                    return CreateIxteLixResult.Success(result.body()!!)
                } else {
                    return CreateIxteLixResult.Failed("")
                }
            } catch (e: IOException) {
                return CreateIxteLixResult.NetworkError
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return CreateIxteLixResult.Error(e)
            }
        }
    }

}
