/*
 * Gson reads the team's members into results, one TeamMemberResult each.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class ListTeamMembersResponse(
    @SerializedName("results") val results: List<TeamMemberResult>,
)
