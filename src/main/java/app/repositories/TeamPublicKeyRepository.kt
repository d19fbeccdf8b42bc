/*
 * Sends a public key to the sync server and turns the outcome into a StoreKeyResult.
 * storePublicKey makes the call on networkDispatcher and maps a successful response to Success. An
 * error response goes through mapErrorResponse. Thrown exceptions are mapped by type.
 * storePublicKeyBlocking lets callers outside coroutines use the same path by blocking until it
 * finishes.
 */
package app.repositories

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.synchronization.api.models.user.StorePublicKeyRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class TeamPublicKeyRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher
) {

    companion object {
        private const val HTTP_BAD_REQUEST: Int = 400
        private const val HTTP_UNAUTHORIZED: Int = 401
        private const val HTTP_FORBIDDEN: Int = 403
        private const val PUBLIC_KEY_KEY: String = "public_key"
        private const val TEAM_KEY: String = "team"
        private const val DEVICE_KEY: String = "device"

    }

    /**
     * Every outcome a caller has to handle, so failures reach callers as values rather than as
     * exceptions.
     */
    sealed class StoreKeyResult {
        object Success : StoreKeyResult()
        object Unauthorized : StoreKeyResult()
        object Forbidden : StoreKeyResult()
        object NetworkError : StoreKeyResult()
        object UnknownError : StoreKeyResult()

        data class BadRequestError(
            val publicKey: String? = null,
            val team: String? = null,
            val device: String? = null,
        ) : StoreKeyResult()
    }

    suspend fun storePublicKey(publicKey: String): StoreKeyResult {
        // If no stored interface is available, no request is sent.
        val sri = restApiClientFactory.getNullSerializingRestInterfaceFromStorage()
            ?: return StoreKeyResult.UnknownError

        // The catch order matters. JSONException comes from parsing a 400 error body and
        // IOException comes from the network or from reading that body. Both would otherwise fall
        // into the general Exception branch.
        return try {
            val body = StorePublicKeyRequestBody(publicKey)
            val response = withContext(networkDispatcher) {
                sri.storePublicKey(body)
            }

            if (response.isSuccessful)
                StoreKeyResult.Success
            else
                response.mapErrorResponse()

        } catch (ex: JSONException) {
            StoreKeyResult.UnknownError
        } catch (ex: IOException) {
            StoreKeyResult.NetworkError
        } catch (ex: Exception) {
            StoreKeyResult.UnknownError
        }
    }

    /**
     * Blocks the calling thread until the request and its mapping are done.
     */
    fun storePublicKeyBlocking(publicKey: String): StoreKeyResult =
        runBlocking {
            storePublicKey(publicKey)
        }

    private fun Response<Void>.mapErrorResponse(): StoreKeyResult =
        when (code()) {
            // For example, the body {"public_key":["bad"],"team":[]} yields BadRequestError("bad",
            // null, null). A missing body becomes "", which JSONObject rejects, so the result is
            // UnknownError.
            HTTP_BAD_REQUEST -> {
                // The error body lists messages per field; only the first one of each is kept
                val jsonObject = JSONObject(errorBody()?.string() ?: "")
                val publicKey =
                    if (jsonObject.has(PUBLIC_KEY_KEY) && jsonObject.getJSONArray(PUBLIC_KEY_KEY).length() > 0)
                        jsonObject.getJSONArray(PUBLIC_KEY_KEY).getString(0)
                    else null

                val team =
                    if (jsonObject.has(TEAM_KEY) && jsonObject.getJSONArray(TEAM_KEY).length() > 0)
                        jsonObject.getJSONArray(TEAM_KEY).getString(0)
                    else null

                val device =
                    if (jsonObject.has(DEVICE_KEY) && jsonObject.getJSONArray(DEVICE_KEY).length() > 0)
                        jsonObject.getJSONArray(DEVICE_KEY).getString(0)
                    else null
                StoreKeyResult.BadRequestError(publicKey, team, device)
            }
            HTTP_UNAUTHORIZED -> StoreKeyResult.Unauthorized
            HTTP_FORBIDDEN -> StoreKeyResult.Forbidden
            else -> StoreKeyResult.UnknownError
        }
}
