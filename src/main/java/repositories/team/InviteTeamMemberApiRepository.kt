/*
 * Sends a team invitation for an email and role through the authenticated REST interface held in
 * storage, and turns every outcome into a SendInviteResult. The network call runs on the injected
 * dispatcher. A response counts as Success only when it is 2xx and has a body. An HTTP 400 keeps
 * its error body text as the Failed message, and an I/O failure becomes Empty.
 */
package repositories.team

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.teams.SendInviteResponse
import app.ixtelix.args.InviteRequest
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Wraps the invite call so that every outcome, including a missing session or a thrown exception,
 * comes back as a SendInviteResult; only a cancellation is rethrown.
 */
internal class InviteTeamMemberApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    /**
     * Failed with an empty message covers both a missing session and any non-400 failure, so
     * callers cannot tell those apart.
     */
    sealed class SendInviteResult {
        object Empty : SendInviteResult()
        data class Success(val inviteResponse: SendInviteResponse) : SendInviteResult()
        data class Failed(val error: String) : SendInviteResult()
        data class Error(val exception: Exception) : SendInviteResult()
    }

    private fun toInviteFailure(response: Response<SendInviteResponse>): SendInviteResult.Failed {
        val code = response.code()

        val errorMsg: String

        // Only a 400 has its error body read, so a 403, for example, yields Failed("").
        if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
            errorMsg = response.errorBody()?.string() ?: ""
        } else {
            errorMsg = ""
        }

        return SendInviteResult.Failed(errorMsg)
    }

    suspend fun sendInviteTeamMember(
        email: String,
        role: String
    ): SendInviteResult {
        // With no stored interface it returns at once and sends no request.
        val sri = restApiClientFactory.getAuthRestInterfaceFromStorage() ?:
        return SendInviteResult.Failed("")

        return try {
            val response = withContext(networkDispatcher) {
                sri.sendInvite(InviteRequest(email, role))
            }

            val body = response.body()
            // A 2xx with no body, such as 204, also goes to toInviteFailure and becomes
            // Failed("").
            if (response.isSuccessful && body != null) {
                SendInviteResult.Success(body)
            } else {
                toInviteFailure(response)
            }
        } catch (e: IOException) {
            // This branch must come before the Exception branch, because IOException is a subclass
            // of Exception.
            SendInviteResult.Empty
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it keeps propagating instead of being reported as Error.
            throw e
        } catch (e: Exception) {
            SendInviteResult.Error(e)
        }
    }
}
