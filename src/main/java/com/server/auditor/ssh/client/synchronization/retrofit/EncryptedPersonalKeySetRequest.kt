package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/** The device's public key (base64) sent with an old-schema password change. */
data class EncryptedPersonalKeySetRequest(
    @SerializedName("public_key") val publicKey: String?,
)
