package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import com.google.gson.annotations.SerializedName

/** Error body sent when this app version is below the minimal one the server accepts. */
data class MinimalVersionErrorModel(
    @SerializedName("error") val error: List<String>,
)
