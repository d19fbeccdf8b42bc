package crypto

import android.util.Base64
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.CryptoSystem
import com.valmenex.termius.libtermius.crypto.KeyPair
import com.server.auditor.ssh.client.app.KeyStorage

class KeyDecryptionChecker(private val termiusKeyStorage: KeyStorage) {
    suspend fun isKeyDecryptable(key: String) : Boolean {
        // Without the stored personal key pair (public key and signature, as EncryptionHelper keeps
        // it) no crypto system can be built, so the key counts as not decryptable.
        val signature = termiusKeyStorage.signature ?: return false
        val publicKey = termiusKeyStorage.publicKey ?: return false
        val keyPair = KeyPair(publicKey, signature)
        val cryptoSystem: CryptoSystem = Crypto.Systems.FromKeyPair(keyPair)

        return if (cryptoSystem.lastError == 0) {
            val keyText = Base64.decode(key, Base64.DEFAULT)
            val decryptedKey = cryptoSystem.decrypt(keyText)
            // This reads the decryption error and disposes the crypto system.
            val decryptResult = cryptoSystem.lastErrorAndDispose
            if (decryptResult == 0 && decryptedKey != null) {
                // Only a successful decryption stores the encrypted key (where EncryptionHelper
                // keeps it). A failed check leaves the storage unchanged.
                termiusKeyStorage.setNonce(keyText)
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
