package com.server.auditor.ssh.client.synchronization.api.models.newcrypto

import com.google.gson.annotations.SerializedName

/** A device that has not moved to the new encryption yet. */
data class StaleDeviceObject(
    @SerializedName("name") val name: String?,
    @SerializedName("latest_activity") val latestActivity: String?,
)
