package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/** A team encryption key, encrypted for one user, to be stored on the server. */
data class NewEncryptedEncryptionKey(
    @SerializedName("user") val user: Int,
    @SerializedName("encrypted_key") val encryptedKey: String,
)
