package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * One invite entry, sent as the JSON field email.
 */
data class TeamMemberInvite(
    @SerializedName("email") val email: String,
)
