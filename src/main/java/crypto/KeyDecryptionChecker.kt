package crypto

import app.prefs.EncryptionHelper
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.CryptoSystem
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.server.auditor.ssh.client.app.KeyStorage

class KeyDecryptionChecker(private val termiusKeyStorage: KeyStorage) {
    suspend fun isKeyDecryptable(key: String) : Boolean {
        // Without a stored signature and salt no crypto system can be built, so the key counts as
        // not decryptable.
        val signature = termiusKeyStorage.signature ?: return false
        val salt = termiusKeyStorage.salt ?: return false
        val keyPair = KeyPair(salt, signature)
        val cryptoSystem: CryptoSystem = Crypto.Systems.FromKeyPair(keyPair)

        return if (cryptoSystem.lastError == 0) {
            val keyText = EncryptionHelper.hexToBytes(key)
            val decryptedKey = cryptoSystem.decrypt(keyText)
            // This reads the decryption error and disposes the crypto system.
            val decryptResult = cryptoSystem.lastErrorAndDispose
            if (decryptResult == 0 && decryptedKey != null) {
                // Only a successful decryption stores the hex-decoded bytes. A failed check leaves
                // the storage unchanged.
                termiusKeyStorage.publicKey = keyText
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
