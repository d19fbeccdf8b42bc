package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** Subscription tokens for the private real-time channels of this client. */
data class CentrifugoChannelTokenList(
    @SerializedName("channels") val channels: List<ChannelToken>,
) {
    data class ChannelToken(
        @SerializedName("channel") val channel: String,
        @SerializedName("token") val token: String,
    )
}
