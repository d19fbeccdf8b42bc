/*
 * Loads the bulk account profile from the auth API and maps each outcome to a UserProfileResult.
 * requestUserProfile runs the request on the network dispatcher. Responses without a success
 * status and body go to mapErrorCode, which picks a result by HTTP status and, for 490, reads the
 * error body through parseOutdatedError. A missing client and thrown exceptions each get their own
 * result rather than propagating.
 */
package app.repo

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.IOException
import java.net.HttpURLConnection

class UserProfileApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val jsonConverter: Gson,
) {
    companion object {}

    sealed class UserProfileResult {
        data class Success(val bulkAccountResponse: BulkAccountResponse) : UserProfileResult()
        object UnknownErrorResult : UserProfileResult()
        data class Error(private val exception: Exception) : UserProfileResult()
        data class AppOutdatedError(val message: String) : UserProfileResult()
        object UnauthorizedResult : UserProfileResult()
        object NetworkErrorResult : UserProfileResult()
    }

    /**
     * Only 401 and 490 get specific results; any other status, for example 404 or 500, becomes
     * UnknownErrorResult.
     */
    private fun mapErrorCode(code: Int, errorBody: ResponseBody?) = when(code) {
        HttpURLConnection.HTTP_UNAUTHORIZED -> UserProfileResult.UnauthorizedResult
        490 -> parseOutdatedError(errorBody)
        else -> UserProfileResult.UnknownErrorResult
    }

    /**
     * Always yields AppOutdatedError; the generic message is used whenever the body is absent or
     * cannot be used.
     */
    private fun parseOutdatedError(errorBody: ResponseBody?) : UserProfileResult {
        if (errorBody == null)
            return UserProfileResult.AppOutdatedError("Application is outdated.")
        return try {
            val errorModel: MinimalVersionErrorModel? = jsonConverter.fromJson(errorBody.string(),
                    MinimalVersionErrorModel::class.java)
            if (errorModel != null)
                // Only the first message is shown; an empty list throws IndexOutOfBoundsException,
                // which is caught below and replaced by the generic message.
                UserProfileResult.AppOutdatedError(errorModel.error[0])
            else
                UserProfileResult.AppOutdatedError("Application is outdated.")
        } catch (e: Exception) {
            UserProfileResult.AppOutdatedError("Application is outdated.")
        }
    }

    suspend fun requestUserProfile(): UserProfileResult {
        val authRestInterface = restApiClientFactory.getAuthRestInterfaceFromStorage()
            ?: return UserProfileResult.UnknownErrorResult
        return try {
            val requestBulkResponse = withContext(networkDispatcher) { authRestInterface.requestBulkAccount() }
            val bulkAccountResponse = requestBulkResponse.body()
            // A successful status with a null body falls through to mapErrorCode; with code 200
            // that gives UnknownErrorResult.
            if (requestBulkResponse.isSuccessful && bulkAccountResponse != null) {
                UserProfileResult.Success(bulkAccountResponse)
            } else {
                mapErrorCode(requestBulkResponse.code(), requestBulkResponse.errorBody())
            }
        } catch (ioe: IOException) {
            // IOException is matched before the generic Exception, so transport failures stay
            // distinguishable from parsing and other errors.
            UserProfileResult.NetworkErrorResult
        } catch (e: Exception) {
            UserProfileResult.Error(e)
        }
    }
}
