/*
 * Sends a password-hash prefix through the interface that RetrofitHelper returns and turns the
 * reply into one of the four CheckResult cases. The request runs on the injected dispatcher. Any
 * IOException, whether from the call or from reading the reply, becomes NetworkError, and any
 * other exception becomes Error.
 */
package app.repositories

import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PasswordBreachCheckRepository(
    private val networkDispatcher: CoroutineDispatcher
) {

    sealed class CheckResult {

        data class Success(val breachedHashes: String) : CheckResult()

        object NotBreached : CheckResult()

        object NetworkError : CheckResult()

        data class Error(val exception: Exception) : CheckResult()
    }

    suspend fun checkIsPasswordBreached(passwordHashPrefix: String): CheckResult {
        val haveIBeenPwnedRestInterface = RetrofitHelper.getHaveIBeenPwnedRestInterface()

        val responseDeferred = try {
            withContext(networkDispatcher) {
                haveIBeenPwnedRestInterface
                    .requestPasswordBreachCheck(passwordHashPrefix)
            }
        } catch (exception: IOException) {
            return CheckResult.NetworkError
        } catch (exception: Exception) {
            return CheckResult.Error(exception)
        }

        return try {
            val body = responseDeferred.body()

            // A successful response with a non-null body gives Success carrying the raw body text.
            // A failed response or a null body is reported as NotBreached, not as an error.
            if (responseDeferred.isSuccessful && body != null) {
                CheckResult.Success(body)
            } else {
                CheckResult.NotBreached
            }
        } catch (exception: IOException) {
            CheckResult.NetworkError
        } catch (exception: Exception) {
            CheckResult.Error(exception)
        }
    }
}
