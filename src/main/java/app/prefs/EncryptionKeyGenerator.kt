package app.prefs

import com.valmenex.termius.libtermius.crypto.KeyPair

/** Makes new key material: a key pair for a device or account, and a symmetric encryption key. */
interface EncryptionKeyGenerator {
    fun generateKeyPair(): KeyPair

    fun generateEncryptionKey(): ByteArray
}
