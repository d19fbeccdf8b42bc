/*
 * Wraps authenticated sync REST calls that send and fetch the user's encrypted personal key set
 * and encryption key, and fetches the bulk account data. Every request builds its REST interface
 * from apiKey through RetrofitHelper, so apiKey must be assigned before the first call. The four
 * key methods run blocking through executeRequest and report failures as an ApiError value.
 * requestBulkAccount is suspend and throws on failure instead.
 */
package app.prefs

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import java.net.HttpURLConnection
import retrofit2.Call

open class UserProfileSyncApi {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which any
     * request method would trigger.
     */
    lateinit var apiKey: ApiKey

    // Executes the call synchronously and wraps the status code and body.
    private fun <T> executeRequest(call: Call<T>): ApiResponse<T> {
        val response = call.execute()
        val code = response.code()
        // A success may carry a null body; a failure keeps only the status, so a 404 becomes
        // ApiError(404).
        return if (response.isSuccessful) ApiSuccess(code, response.body()) else ApiError(code)
    }

    open fun postPersonalKeySet(
        personalKeySet: EncryptedPersonalKeySet): ApiResponse<EncryptedPersonalKeySet> {
        return executeRequest(
            authSyncRestInterface.postMyEncryptedKeySet(personalKeySet)
        )
    }

    open fun postNewEncryptionKey(teamEncryptionKey: NewEncryptedEncryptionKey): ApiResponse<EncryptedEncryptionKey> {
        return executeRequest(
            authSyncRestInterface.postNewEncryptedEncryptionKey(teamEncryptionKey)
        )
    }

    /**
     * This is a getter, so each request builds the interface from the current apiKey, and
     * reassigning apiKey affects the next call.
     */
    private val authSyncRestInterface: SyncRestInterface
        get() {
            return RetrofitHelper.getAuthSyncRestInterface(apiKey)
        }

    open fun requestMyEncryptedKeySet(): ApiResponse<EncryptedPersonalKeySet> {
        return executeRequest(
            authSyncRestInterface.requestMyEncryptedKeySet()
        )
    }

    open fun requestMyEncryptedEncryptionKey(): ApiResponse<EncryptedEncryptionKey> {
        return executeRequest(
            authSyncRestInterface.requestMyEncryptedEncryptionKey()
        )
    }

    open suspend fun requestBulkAccount(): BulkAccountResponse {
        val responseWrapper = authSyncRestInterface.requestBulkAccount()
        if (responseWrapper.isSuccessful) {
            // A successful response with no body returns an all-null BulkAccountResponse rather
            // than throwing.
            return responseWrapper.body() ?: BulkAccountResponse(null, null, null, null, null, null)
        } else if (responseWrapper.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // A 401 throws UnauthorizedException; any other failure code throws
            // IllegalStateException carrying that code.
            throw UnauthorizedException("The user profile endpoint returned unauthorized error response.")
        } else {
            throw IllegalStateException("The user profile endpoint returned with the code ${responseWrapper.code()}")
        }
    }

    companion object
}
