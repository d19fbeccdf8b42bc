/*
 * Sends the customer survey initialization request over the stored rest interface on the network
 * dispatcher and folds the outcome into one of four results.
 */
package app.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RequestCustomerSurveyInitializationRepository(
    private val restApiClient: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    /**
     * Unsuccessful stands for both a missing rest interface and a non-2xx reply, so callers cannot
     * tell those two cases apart.
     */
    sealed class SurveyInitializationResult {

        object Success: SurveyInitializationResult()

        object NetworkError: SurveyInitializationResult()

        object Unsuccessful: SurveyInitializationResult()

        data class ExceptionError(val e: Exception): SurveyInitializationResult()

    }

    suspend fun requestCustomerSurveyInitialization(): SurveyInitializationResult {
        // This check runs before the try, so a missing rest interface gives Unsuccessful, not
        // ExceptionError.
        val rest = restApiClient.getNullSerializingRestInterfaceFromStorage()
            ?: return SurveyInitializationResult.Unsuccessful

        // IOException is caught before the general Exception; in the other order every network
        // failure would arrive as ExceptionError.
        return try {
            // Only the request runs on networkDispatcher; the status mapping runs back on the
            // caller's context.
            val response = withContext(networkDispatcher) {
                rest.postRequestCustomerSurveyInitialization()
            }
            // Only the status is checked, and the response body is ignored.
            if (response.isSuccessful) {
                SurveyInitializationResult.Success
            } else {
                SurveyInitializationResult.Unsuccessful
            }
        } catch (networkError: IOException) {
            SurveyInitializationResult.NetworkError
        } catch (e: Exception) {
            SurveyInitializationResult.ExceptionError(e)
        }
    }

}
