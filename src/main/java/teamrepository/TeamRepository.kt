/*
 * registerTotp makes one register2faOtp call and maps the outcomes it handles to cases of the
 * sealed RegisterResult. The REST client is read from storage on every call. Only the request runs
 * on the injected networkDispatcher. Reading the error body and parsing it happen in the caller's
 * context.
 */
package teamrepository

import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException

/**
 * The TOTP (authenticator app) two-factor registration API repository, built by
 * PortForwardingRepositoryFactory next to the Authy one. TwoFactorByTOTPRegistrationInteractor
 * calls registerTotp().
 */
class TeamRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
) {
    sealed class RegisterResult {
        data class Success(val secret: String, val qrUrl: String, val backupCode: String) : RegisterResult()
        data class Failed(val error: String) : RegisterResult()
        data class BadRequestError(val error: String) : RegisterResult()
        data class NetworkError(val error: String) : RegisterResult()
        object Cancelled : RegisterResult()
        object InvalidState : RegisterResult()
    }

    /** Asks the server for a new TOTP secret; the first "error" message of a 400 answer is kept. */
    suspend fun registerTotp(): RegisterResult {
        // With no authenticated client in storage, nothing is sent.
        val restClient = restApiClientFactory.authRestInterfaceFromStorage
            ?: return RegisterResult.InvalidState
        return try {
            val response = withContext(networkDispatcher) { restClient.register2faOtp() }
            val body = response.body()
            // A 2xx with a null body falls through; for example, a 204 without a body ends in
            // Failed(response.message()).
            if (response.isSuccessful && body != null) {
                RegisterResult.Success(body.secret, body.qrUrl, body.backupCode)
            } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                // An error body {"error":["x","y"]} gives BadRequestError("x"). If "error" is
                // missing or is not an array, the result is BadRequestError(""). An empty or
                // non-JSON body makes JSONObject throw, which ends in Failed.
                val errors = JSONObject(response.errorBody()?.string().orEmpty()).optJSONArray("error")
                RegisterResult.BadRequestError(errors?.optString(0).orEmpty())
            } else {
                RegisterResult.Failed(response.message())
            }
        } catch (e: CancellationException) {
            RegisterResult.Cancelled
        } catch (e: IOException) {
            RegisterResult.NetworkError(e.message.orEmpty())
        } catch (e: JSONException) {
            RegisterResult.Failed(e.message.orEmpty())
        }
    }
}
