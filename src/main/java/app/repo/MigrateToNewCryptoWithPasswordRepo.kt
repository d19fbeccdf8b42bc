/*
 * Sends the password-based migration request to the sync API on the network dispatcher and turns
 * every outcome into a SrpMigrationResult rather than throwing. A 2xx response becomes Success,
 * and a 429 is read through its Retry-After header. A 400, 401 or 403 goes through errorHandlers,
 * a table filled in the constructor that maps each status code to a parser of the raw error body.
 * Every other code, and a missing REST interface, becomes UnexpectedError.
 */
package app.repo

import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationBadRequest
import com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest
import java.io.IOException
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.withContext

class MigrateToNewCryptoWithPasswordRepo(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: ExecutorCoroutineDispatcher,
    private val jsonConverter: Gson
) {

    companion object

    /**
     * Keyed by HTTP status code; only 400, 401 and 403 are registered, so any other code misses
     * the lookup.
     */
    private val errorHandlers = SparseArray<(String) -> SrpMigrationResult>()

    /**
     * A malformed body gives ExceptionError here. A null parse result fails the !!, and that
     * exception reaches the outer catch in migrateToNewCrypto, which also yields ExceptionError.
     */
    private fun handleBadRequest(jsonData: String): SrpMigrationResult {
        return try {
            val badRequest =
                jsonConverter.fromJson(jsonData, SrpMigrationBadRequest::class.java)!!
            SrpMigrationResult.BadRequest(badRequest)
        } catch (e: JsonSyntaxException) {
            SrpMigrationResult.ExceptionError(e)
        }
    }

    private fun handleForbidden(@Suppress("UNUSED_PARAMETER") jsonData: String): SrpMigrationResult =
        SrpMigrationResult.Forbidden

    @Suppress("UNUSED_PARAMETER")
    private fun handleUnauthenticated(jsonData: String): SrpMigrationResult = SrpMigrationResult.Unauthenticated

    init {
        errorHandlers.put(400, ::handleBadRequest)
        errorHandlers.put(401, ::handleUnauthenticated)
        errorHandlers.put(403, ::handleForbidden)
    }

    sealed class SrpMigrationResult {
        data class BadRequest(val reason: SrpMigrationBadRequest) : SrpMigrationResult()
        class UnexpectedError(private val details: String) : SrpMigrationResult()
        class ExceptionError(private val throwable: Throwable) : SrpMigrationResult()
        data class ThrottlingError(val seconds: Int) : SrpMigrationResult()
        object Unauthenticated : SrpMigrationResult()
        object Forbidden : SrpMigrationResult()
        object NetworkError : SrpMigrationResult()
        object Success : SrpMigrationResult()
    }

    suspend fun migrateToNewCrypto(request: SrpMigrationOldPasswordRequest): SrpMigrationResult =
        withContext(networkDispatcher) {
            // With no stored REST interface, no request is sent.
            val sri = restApiClientFactory.getAuthRestInterfaceFromStorage()
            if (sri == null) {
                return@withContext SrpMigrationResult.UnexpectedError("Cannot initialize request")
            }
            try {
                val response = sri.migrateToNewCrypto(request)

                val code = response.code()
                return@withContext when {
                    response.isSuccessful -> SrpMigrationResult.Success

                    // Example: a Retry-After of 30 gives ThrottlingError(30), a non-numeric value
                    // gives ThrottlingError(0), and a missing or empty header gives
                    // UnexpectedError.
                    code == 429 -> {
                        val seconds = response.headers().get("Retry-After")
                        if (seconds.isNullOrEmpty()) {
                            SrpMigrationResult.UnexpectedError("Unexpected error code: $code")
                        } else
                            SrpMigrationResult.ThrottlingError(seconds.toIntOrNull() ?: 0)
                    }
                    else -> {
                        // An absent error body is passed to the handler as an empty string.
                        val rawData = response.errorBody()?.string() ?: ""
                        if (errorHandlers.indexOfKey(code) >= 0) {
                            errorHandlers.get(code)?.invoke(rawData)
                                ?: SrpMigrationResult.UnexpectedError("Cannot initialize request")
                        } else {
                            SrpMigrationResult.UnexpectedError("Unexpected error code: ${response.code()}")
                        }
                    }
                }
            } catch (e: IOException) {
                // This catch precedes the general one, so I/O failures such as a dropped
                // connection become NetworkError; any other exception becomes ExceptionError.
                return@withContext SrpMigrationResult.NetworkError
            } catch (e: Exception) {
                return@withContext SrpMigrationResult.ExceptionError(e)
            }
        }
}
