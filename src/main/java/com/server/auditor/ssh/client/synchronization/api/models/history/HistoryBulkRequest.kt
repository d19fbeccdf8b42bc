package com.server.auditor.ssh.client.synchronization.api.models.history

import com.google.gson.annotations.SerializedName

/** New history entries to store and server ids of entries deleted here. */
data class HistoryBulkRequest(
    @SerializedName("objects") val objects: List<HistoryBaseModel>,
    @SerializedName("deleted_objects") val deletedObjects: List<Long>,
)
