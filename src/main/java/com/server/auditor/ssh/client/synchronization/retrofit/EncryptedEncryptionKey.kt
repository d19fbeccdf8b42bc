package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/** The team encryption key as stored for this user, with the public key it was encrypted with. */
data class EncryptedEncryptionKey(
    @SerializedName("encrypted_key") val encryptedKey: String,
    @SerializedName("encrypted_with") val encryptedWith: EncryptedWith,
) {
    data class EncryptedWith(
        @SerializedName("public_key") val publicKey: String,
    )
}
