/*
 * Answer to a trial extension: validUntil as the server's string and the extended_times count.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class TeamTrialExtensionResponse(
    @SerializedName("valid_until") val validUntil: String,
    @SerializedName("extended_times") val extendedTimes: Int,
)
