/*
 * One member in ListTeamMembersResponse, where the JSON key is_access_granted is read into
 * isAccessGranted.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class TeamMemberResult(
    @SerializedName("email") val email: String,
    @SerializedName("role") val role: String,
    @SerializedName("is_access_granted") val isAccessGranted: Boolean,
)
