package com.server.auditor.ssh.client.synchronization.api.models.history

import com.google.gson.annotations.SerializedName

/** A local history entry to upload; localId is not sent. */
data class HistoryBaseModel(
    @Transient val localId: Int,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("command") val command: String,
)
