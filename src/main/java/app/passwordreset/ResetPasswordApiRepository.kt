/*
 * Sends a password-reset request for one login and maps the outcome to a ResetPasswordResult. The
 * HTTP call runs on the injected dispatcher. A non-successful response becomes Failed, an
 * IOException becomes NetworkError, cancellation is rethrown, and any other exception becomes
 * Error.
 */
package app.passwordreset

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.User
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ResetPasswordApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    /**
     * Separates server rejection (Failed), transport failure (NetworkError) and any other
     * exception but a cancellation (Error).
     */
    sealed class ResetPasswordResult {
        object SuccessResult : ResetPasswordResult()
        data class Failed(val error: String) : ResetPasswordResult()
        data class Error(val exception: Exception) : ResetPasswordResult()
        data class NetworkError(val exception: IOException) : ResetPasswordResult()
    }

    suspend fun resetPassword(login: String): ResetPasswordResult {
        // The interface is read outside the try, so anything thrown while obtaining it reaches the
        // caller instead of becoming a result.
        val sri = restApiClientFactory.authRestInterfaceDefault
        return try {
            val response = withContext(networkDispatcher) {
                val request = User(login)
                sri.postPasswordReset(request)
            }
            if (response.isSuccessful) {
                ResetPasswordResult.SuccessResult
            } else {
                // A missing error body yields Failed with an empty string.
                ResetPasswordResult.Failed(response.errorBody()?.string() ?: "")
            }
        } catch (e: IOException) {
            return ResetPasswordResult.NetworkError(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.toError()
        }
    }

    private fun Exception.toError(): ResetPasswordResult =
        ResetPasswordResult.Error(this)

}
