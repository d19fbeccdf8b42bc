/*
 * Answer that carries the team's invitation link under invitation_link_url.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class ObtainTeamInvitationLinkResponse(
    @SerializedName("invitation_link_url") val invitationLinkUrl: String,
)
