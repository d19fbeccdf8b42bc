package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/** One device signed in to the account. */
data class UserActiveDeviceResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("latest_activity") val latestActivity: String?,
)
