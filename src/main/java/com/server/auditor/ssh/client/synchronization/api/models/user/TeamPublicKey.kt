/*
 * One entry in the public_keys list of TeamPublicKeysByDevices, where publicKey and generatedAt
 * may be null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class TeamPublicKey(
    @SerializedName("device_id") val deviceId: Int,
    @SerializedName("public_key") val publicKey: String?,
    @SerializedName("generated_at") val generatedAt: String?,
)
