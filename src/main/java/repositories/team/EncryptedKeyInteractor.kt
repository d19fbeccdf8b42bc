/*
 * Requests the encrypted team key through EncryptedEncryptionKeyRepository and checks that the
 * local key pair can decrypt it before passing it on. Every repository failure and every failed
 * check calls onTeamKeyIncorrect with the caller's keyIndex. Only a key that decrypts cleanly
 * reaches onTeamKeyReady, with keyIndex, keySyncType and keyDecryptedValue passed through
 * unchanged.
 */
package repositories.team

import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.server.auditor.ssh.client.app.KeyStorage
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedEncryptionKey
import app.prefs.EncryptionHelper

class EncryptedKeyInteractor(
    private val encryptedEncryptionKeyRepository: EncryptedEncryptionKeyRepository,
    private val termiusKeyStorage: KeyStorage,
    private val callback: TeamKeyCallback,
) {

    /**
     * Each requestEncryptedEncryptionKey call that returns normally triggers exactly one of these
     * two methods.
     */
    interface TeamKeyCallback {
        fun onTeamKeyReady(encryptedKey: ByteArray, keyIndex: Int, keySyncType: Int, keyDecryptedValue: String?)
        fun onTeamKeyIncorrect(syncKeyIndex: Int)
    }

    suspend fun requestEncryptedEncryptionKey(
        keyIndex: Int,
        keySyncType: Int,
        keyDecryptedValue: String?
    ) {
        when (val result = encryptedEncryptionKeyRepository.requestEncryptedEncryptionKey()) {
            is EncryptedEncryptionKeyRepository.Result.Success -> validateAndDeliverKey(
                key = result.encryptedEncryptionKey,
                keyIndex = keyIndex,
                keySyncType = keySyncType,
                keyDecryptedValue = keyDecryptedValue,
                callback = callback,
            )
            is EncryptedEncryptionKeyRepository.Result.Error -> callback.onTeamKeyIncorrect(keyIndex)
            is EncryptedEncryptionKeyRepository.Result.NotAvailable -> callback.onTeamKeyIncorrect(keyIndex)
            is EncryptedEncryptionKeyRepository.Result.NetworkError -> callback.onTeamKeyIncorrect(keyIndex)
        }
    }

    private fun validateAndDeliverKey(
        key: EncryptedEncryptionKey,
        keyIndex: Int,
        keySyncType: Int,
        keyDecryptedValue: String?,
        callback: TeamKeyCallback
    ) {
        // Built from the public and personal private keys held in termiusKeyStorage.
        val keyPair = KeyPair(termiusKeyStorage.publicKey, termiusKeyStorage.personalPrivateKey)
        val encryptedKey = EncryptionHelper.decodeBase64(key.encryptedKey)
        val validationSystem = Crypto.Systems.FromKeyPair(keyPair)

        // Decryption here only serves as a check: the plaintext is discarded, and the callback
        // receives the still-encrypted decoded bytes.
        val decryptedKey = validationSystem.decrypt(encryptedKey)
        val isKeyValid = validationSystem.lastError == 0 && decryptedKey != null
        // The crypto system is disposed before branching, so it is released on both the valid and
        // the invalid path.
        validationSystem.dispose()

        if (!isKeyValid) {
            callback.onTeamKeyIncorrect(keyIndex)
            return
        }

        callback.onTeamKeyReady(encryptedKey, keyIndex, keySyncType, keyDecryptedValue)
    }
}
