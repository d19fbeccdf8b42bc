/*
 * Carries the valid_until string of a response, which Gson maps to validUntil.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

data class ProTrialExtensionResponse(
    @SerializedName("valid_until") val validUntil: String,
)
