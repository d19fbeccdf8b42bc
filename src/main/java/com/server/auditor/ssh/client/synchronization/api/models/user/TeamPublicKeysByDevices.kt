package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** The team's users, their devices and the public keys of those devices. */
data class TeamPublicKeysByDevices(
    @SerializedName("users") val users: List<TeamPublicKeyUser>,
    @SerializedName("devices") val devices: List<TeamPublicKeyDevice>,
    @SerializedName("public_keys") val publicKey: List<TeamPublicKey>,
)
