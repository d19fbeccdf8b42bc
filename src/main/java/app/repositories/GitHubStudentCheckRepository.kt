/*
 * Asks the API whether the signed-in user has GitHub student status and maps the outcome to a
 * StudentCheckResult. The request runs on the injected dispatcher. A successful response with a
 * body becomes Success, other responses are sorted by status code in mapErrorResponse, and thrown
 * exceptions become NetworkError or Error, or are rethrown if they are cancellations.
 */
package app.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.IOException

class GitHubStudentCheckRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    suspend fun requestGitHubStudentCheck(): StudentCheckResult {
        // Without a stored client, no request is made and the result is Unknown.
        val sri = restApiClientFactory.getKotlinSerializerRestInterfaceFromStorage()
            ?: return StudentCheckResult.Unknown

        return try {
            val response = withContext(networkDispatcher) {
                sri.requestGitHubStudentCheck()
            }

            // A successful response with a null body also falls through to mapErrorResponse, where
            // its 2xx code maps to Unknown.
            response.body().takeIf { response.isSuccessful } ?.let {
                StudentCheckResult.Success(it.isStudent)
            } ?: mapErrorResponse(response)

        } catch (exception: IOException) {
            // IOException is caught first, so only transport failures are NetworkError; other
            // exceptions but a cancellation are wrapped in Error so the cause is kept.
            StudentCheckResult.NetworkError
        } catch (exception: CancellationException) {
            // Rethrown so cancellation propagates instead of being wrapped in Error.
            throw exception
        } catch (exception: Exception) {
            StudentCheckResult.Error(exception)
        }
    }

    private fun mapErrorResponse(response: Response<*>): StudentCheckResult {
        return when (response.code()) {
            401 -> StudentCheckResult.Unauthorized
            404 -> StudentCheckResult.NotFound
            403 -> StudentCheckResult.Forbidden
            429 -> {
                // Retry-After is read as whole seconds. "30" gives ThrottlingError(30), a
                // non-numeric value gives ThrottlingError(0), and a missing or empty header gives
                // Unknown.
                response.headers().get("Retry-After")
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { StudentCheckResult.ThrottlingError(it.toIntOrNull() ?: 0) }
                    ?: StudentCheckResult.Unknown
            }
            else -> StudentCheckResult.Unknown
        }
    }

    sealed class StudentCheckResult {
        data class Success(val isStudent: Boolean) : StudentCheckResult()
        object NotFound : StudentCheckResult()
        object Unauthorized : StudentCheckResult()
        data class ThrottlingError(val seconds: Int) : StudentCheckResult()
        object Forbidden : StudentCheckResult()
        object Unknown : StudentCheckResult()
        object NetworkError : StudentCheckResult()
        data class Error(val exception: Exception) : StudentCheckResult()
    }

}
