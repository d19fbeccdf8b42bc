/*
 * Confirms a team member's access by deriving a shared secret from the owner's keys and the
 * member's Base64 public key, then posting that secret, Base64-encoded, for the member id. A
 * missing auth interface, a crypto error or a failed response gives ConfirmAccessRejected, and any
 * thrown exception gives Error. The blocking network call runs on the app's background executor
 * through withContext.
 */
package repositories.team

import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.server.auditor.ssh.client.app.AppComponent2
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import app.prefs.EncryptionHelper
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext

class ConfirmAccessToTeamMemberRepository {

    sealed class ConfirmAccessResult {
        data class Error(val exception: Exception) : ConfirmAccessResult()
        object ConfirmAccessRejected : ConfirmAccessResult()
        object ConfirmAccessSuccess : ConfirmAccessResult()
    }

    suspend fun confirmAccessToTeamMember(
        ownerSecretKey: ByteArray,
        ownerPublicKey: ByteArray,
        privateKey: ByteArray,
        memberId: Int,
        memberPublicKey: String
    ): ConfirmAccessResult {
        val authRestInterface = AppComponent2.getApiKeyState().getAuthRestInterfaceFromStorage()
            ?: return ConfirmAccessResult.ConfirmAccessRejected

        return try {
            // The owner pair is built from ownerPublicKey and privateKey, with ownerSecretKey
            // passed alongside.
            val crypto = Crypto.Systems.ForOwner(KeyPair(ownerPublicKey, privateKey), ownerSecretKey)
            val key = crypto.exchangeSecret(EncryptionHelper.decodeBase64(memberPublicKey))
            // The error code is read after exchangeSecret, and reading it disposes the crypto
            // object. Any non-zero code rejects, even when a key came back.
            if (crypto.getLastErrorAndDispose() != 0 || key == null) {
                return ConfirmAccessResult.ConfirmAccessRejected
            }

            val newEncryptedEncryptionKey = NewEncryptedEncryptionKey(
                memberId,
                EncryptionHelper.encodeBase64(key)
            )

            // execute() blocks, so it is moved off the caller's dispatcher onto the background
            // executor.
            val response = withContext(AppComponent2.getBackgroundExecutor()) {
                authRestInterface.postNewEncryptedEncryptionKey(newEncryptedEncryptionKey).execute()
            }

            val body = response.body()
            // A success status with a null body still counts as a failure and goes to
            // mapStatusCode.
            if (!response.isSuccessful || body == null) {
                return mapStatusCode(response.code())
            }

            ConfirmAccessResult.ConfirmAccessSuccess

        } catch (e: IOException) {
            ConfirmAccessResult.Error(e)
        } catch (e: Exception) {
            ConfirmAccessResult.Error(e)
        }
    }

    // Every failed status code is reported as a rejection.
    private fun mapStatusCode(code: Int): ConfirmAccessResult =
        when (code) {
            HttpURLConnection.HTTP_BAD_REQUEST -> ConfirmAccessResult.ConfirmAccessRejected
            HttpURLConnection.HTTP_UNAUTHORIZED -> ConfirmAccessResult.ConfirmAccessRejected
            else -> ConfirmAccessResult.ConfirmAccessRejected
        }
}
