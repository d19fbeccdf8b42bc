/*
 * Sends the given two-factor state update through the stored authenticated REST interface and
 * reduces the reply to an UpdateResult. The call runs on the injected executor dispatcher, and the
 * result is checked after it returns. Callers get a result type in every case except cancellation,
 * which is rethrown.
 */
package repositories.team

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.retrofit.TwoFactorAuthStateUpdateRequestBody
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class RequireTwoFactorAuthApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: ExecutorCoroutineDispatcher,
) {

    /**
     * Success carries nothing from the response, so only Failed passes on text from the server.
     */
    sealed class UpdateResult {
        object Success : UpdateResult()
        data class Failed(val error: String) : UpdateResult()
        object NetworkError : UpdateResult()
        data class Error(val exception: Exception) : UpdateResult()
    }

    suspend fun updateTwoFactorAuthStateForTeamMembers(
        body: TwoFactorAuthStateUpdateRequestBody,
    ): UpdateResult {
        with(restApiClientFactory) {
            val authRestInterface = getAuthRestInterfaceFromStorage()
            if (authRestInterface == null) {
                return UpdateResult.Failed("")
            }

            try {
                val result = withContext(networkDispatcher) { authRestInterface.updateTeamInfo(body) }
                if (result.isSuccessful && result.body() != null) {
                    return UpdateResult.Success
                } else {
                    // The error body is read as text, with an empty string when there is none. A
                    // successful status with a null body also lands here, and then errorBody() is
                    // normally null.
                    val errorMessage = result.errorBody()?.string() ?: ""
                    return UpdateResult.Failed(errorMessage)
                }
            } catch (e: IOException) {
                return UpdateResult.NetworkError
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return UpdateResult.Error(e)
            }
        }
    }

    companion object

}
