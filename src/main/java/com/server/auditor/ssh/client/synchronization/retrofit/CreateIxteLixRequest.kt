package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/** Creates a team on a trial, inviting the given members. */
data class CreateIxteLixRequest(
    @SerializedName("name") val name: String,
    @SerializedName("invites") val invites: List<TeamMemberInvite>,
)
