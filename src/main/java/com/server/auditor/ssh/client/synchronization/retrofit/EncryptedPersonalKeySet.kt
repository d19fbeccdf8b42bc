package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The account's key pair with the private key and the personal encryption key encrypted. */
data class EncryptedPersonalKeySet(
    @SerializedName("public_key") val publicKey: String,
    @SerializedName("encrypted_private_key") val encryptedPrivateKey: String,
    @SerializedName("encrypted_personal_key") val encryptedPersonalKey: String,
) : Serializable
