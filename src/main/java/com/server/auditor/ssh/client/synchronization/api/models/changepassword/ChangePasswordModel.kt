package com.server.auditor.ssh.client.synchronization.api.models.changepassword

import com.google.gson.annotations.SerializedName
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySetRequest

/** Old-schema password change body: every item re-encrypted under the new key, with the new salts and password. */
data class ChangePasswordModel(
    @SerializedName("encrypted_salt") val encryptedSalt: String?,
    @SerializedName("encrypted_key") val encryptedKey: String?,
    @SerializedName("objects") val objects: List<Any>,
    @SerializedName("salt") val salt: String?,
    @SerializedName("hmac_salt") val hmacSalt: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("personal_key_set") val personalKeySet: EncryptedPersonalKeySetRequest,
)
