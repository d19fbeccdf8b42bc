package com.server.auditor.ssh.client.synchronization.api.models.history

import com.google.gson.annotations.SerializedName

/** One connection history entry as stored on the server; command holds the encrypted entry. */
data class HistoryRemote(
    @SerializedName("id") val id: Long,
    @SerializedName("command") val command: String?,
    @SerializedName("timestamp") val timestamp: String?,
    @SerializedName("device") val device: Device,
) {
    data class Device(
        @SerializedName("id") val id: Long,
    )
}
