/*
 * Fetches a user's avatar through the REST client and turns the outcome into one of three results,
 * rethrowing only cancellation. downloadAvatar runs the request on the injected network
 * dispatcher, then reads the status and body on the caller's context, keeping 404 apart from other
 * failures.
 */
package app.repository.user

import app.repository.user.DownloadUserAvatarApiRepository.DownloadAvatarResult.FailedResult
import app.repository.user.DownloadUserAvatarApiRepository.DownloadAvatarResult.NotFoundResult
import app.repository.user.DownloadUserAvatarApiRepository.DownloadAvatarResult.SuccessResult
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.io.IOException
import java.net.HttpURLConnection

class DownloadUserAvatarApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
) {
    suspend fun downloadAvatar(userId: Int): DownloadAvatarResult {
        return try {
            // If no client is available, the method returns FailedResult without making a request.
            val sri = restApiClientFactory.nullSerializingRestInterfaceFromStorage
                ?: return FailedResult

            val response = withContext(networkDispatcher) {
                sri.requestUserAvatar(userId)
            }

            val responseBody = response.body()
            // A success status with a null body counts as a failure: a 200 with no body gives
            // FailedResult, while a 404 gives NotFoundResult.
            if (response.isSuccessful && responseBody != null) {
                SuccessResult(responseBody.bytes())
            } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                NotFoundResult
            } else {
                FailedResult
            }

        } catch (e: JSONException) {
            FailedResult
        } catch (e: IOException) {
            FailedResult
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other exception maps to FailedResult, so callers only see the three results.
            FailedResult
        }
    }


    sealed class DownloadAvatarResult {
        /**
         * Holds the whole response body in memory.
         */
        class SuccessResult(val avatarBytes: ByteArray) : DownloadAvatarResult()
        object FailedResult : DownloadAvatarResult()
        object NotFoundResult : DownloadAvatarResult()
    }

}
