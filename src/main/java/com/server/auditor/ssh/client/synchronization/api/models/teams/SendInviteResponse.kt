/*
 * Answer to sending an invite, with the same email and role shape as InviteResult.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class SendInviteResponse(
    @SerializedName("email") val email: String,
    @SerializedName("role") val role: String,
)
