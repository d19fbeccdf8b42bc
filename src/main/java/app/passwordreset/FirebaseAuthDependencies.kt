package app.passwordreset

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.server.auditor.ssh.client.app.AppStorage
import device.DeviceIdProvider
import java.io.IOException
import kotlinx.coroutines.withContext
import passwordreset.AuthApi

/**
 * What a Google or Apple sign-in needs after Firebase has vouched for the account: the auth REST
 * client (which asks the server what the Firebase token leads to), the device the sign-in comes
 * from and the app storage the sign-in later writes to.
 */
class FirebaseAuthDependencies(
    val authApi: AuthApi,
    val authDao: DeviceIdProvider,
    val settings: AppStorage,
) {
    sealed class DetectActionResponse {
        /** The server's action for the token: "sign-up", "sign-in" or "link". */
        data class Action(val value: String) : DetectActionResponse()
        /** Refused; detail is the server's reply (or the status code when it gave none). */
        data class Error(val detail: Any) : DetectActionResponse()
        /** No answer (network or unreadable reply). */
        data class Failed(val message: String) : DetectActionResponse()
        data class Throttled(val secondsRemaining: Int) : DetectActionResponse()
    }

    suspend fun detectAction(input: String): DetectActionResponse = try {
        val body = JsonObject().apply { addProperty("firebase_token", input) }
        val response = withContext(authApi.dispatcher) {
            authApi.syncRestInterfaceProvider.authRestInterfaceDefault.detectFirebaseAction(body)
        }
        when {
            response.isSuccessful -> DetectActionResponse.Action(response.body()?.let { SecurityTokenApiRepository.text(it, "action") }.orEmpty())
            response.code() == 429 -> DetectActionResponse.Throttled(response.headers()["Retry-After"]?.toFloatOrNull()?.toInt() ?: 0)
            else -> DetectActionResponse.Error(response.errorBody()?.string()?.let { authApi.gson.fromJson(it, JsonObject::class.java) }
                ?.let { SecurityTokenApiRepository.text(it, "detail") } ?: response.code())
        }
    } catch (e: IOException) {
        DetectActionResponse.Failed(e.message.orEmpty())
    } catch (e: JsonParseException) {
        DetectActionResponse.Failed(e.message.orEmpty())
    }
}
