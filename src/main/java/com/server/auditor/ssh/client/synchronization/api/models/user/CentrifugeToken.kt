package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** Connection token for the real-time messaging server. */
data class CentrifugeToken(
    @SerializedName("token") val token: String,
)
