/*
 * Creates an encryption key and registers it with the server. A fresh key is encrypted with the
 * personal key pair from key storage, posted Base64-encoded for the user id, and on success the
 * storage records which public key it was encrypted with. The REST provider and the dispatcher for
 * the post are passed in. Key storage and the key generator default to AppStorage and libtermius
 * Utils.
 */
package repositories.team

import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.valmenex.termius.libtermius.crypto.Utils
import com.server.auditor.ssh.client.app.KeyStorage
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import app.prefs.EncryptionHelper
import app.prefs.EncryptionKeyGenerator
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CreateEncryptionKeyApiRepository(
    private val restApiClientFactory: SyncRestInterfaceProvider,
    private val networkDispatcher: CoroutineDispatcher,
    private val termiusKeyStorage: KeyStorage = AppStorage.getInstance(),
    private val encryptionKeyGen: EncryptionKeyGenerator = object : EncryptionKeyGenerator {
        /**
         * Delegates to libtermius Utils.
         */
        override fun generateKeyPair(): KeyPair {
            return Utils.generateKeyPair()
        }

        override fun generateEncryptionKey(): ByteArray {
            return Utils.generateEncryptionKey()
        }

    }
) {

    sealed class CreateEncryptionKeyResult {
        data class Error(val exception: Exception) : CreateEncryptionKeyResult()
        data class Failed(val error: String) : CreateEncryptionKeyResult()
        data class Success(val createKeyResponse: EncryptedEncryptionKey) : CreateEncryptionKeyResult()
        object CreateEncryptionKeyEmpty : CreateEncryptionKeyResult()
    }

    // A missing auth interface, a crypto failure or a bad response gives Failed with an empty
    // message. An IOException gives CreateEncryptionKeyEmpty, a cancellation is rethrown, and any
    // other exception gives Error.
    suspend fun createEncryptionKey(userId: Int): CreateEncryptionKeyResult {
        val authRestInterface = restApiClientFactory.getAuthRestInterfaceFromStorage()
            ?: return CreateEncryptionKeyResult.Failed("")

        return try {
            // A new key is generated on every call, before any crypto or network work, so a failed
            // call leaves nothing stored.
            val encryptionKey: ByteArray = encryptionKeyGen.generateEncryptionKey()
            // The personal key pair, as the sync's EncryptionHelper keeps it.
            val crypto = Crypto.Systems.FromKeyPair(
                KeyPair(
                    termiusKeyStorage.getPublicKey(),
                    termiusKeyStorage.getSignature()
                )
            )
            // The fresh key is encrypted with the stored public key and signature pair.
            val encryptedKey = crypto.encrypt(encryptionKey)
            // Reading the error code disposes the crypto object. Any non-zero code gives Failed,
            // even if encryptedKey is non-null.
            if (crypto.getLastErrorAndDispose() != 0 || encryptedKey == null) {
                return CreateEncryptionKeyResult.Failed("")
            }

            val newEncryptedKey = NewEncryptedEncryptionKey(
                userId,
                EncryptionHelper.encodeBase64(encryptedKey)
            )

            // This call returns the response directly, so it is only switched onto
            // networkDispatcher and not executed.
            val response =
                withContext(networkDispatcher) { authRestInterface.postNewEncryptedEncryptionKeyWithResponse(newEncryptedKey) }

            val body = response.body()
            // A success status with a null body gives Failed, and key storage stays unchanged.
            if (!response.isSuccessful || body == null) {
                CreateEncryptionKeyResult.Failed("")
            } else {
                // As EncryptionHelper.initTeamKey does: the team key is read with the pair it was encrypted with.
                termiusKeyStorage.setEncryptedWithPublicKey(termiusKeyStorage.getPublicKey())
                // The server's body is returned as-is after the storage update.
                CreateEncryptionKeyResult.Success(body)
            }
        } catch (se: IOException) {
            // I/O failures, such as a lost connection, map to CreateEncryptionKeyEmpty rather than
            // Error.
            CreateEncryptionKeyResult.CreateEncryptionKeyEmpty
        } catch (e: CancellationException) {
            // Cancellation must propagate to the coroutine. This catch has to stay above the
            // generic Exception catch, or that catch would swallow it.
            throw e
        } catch (e: Exception) {
            CreateEncryptionKeyResult.Error(e)
        }
    }
}
