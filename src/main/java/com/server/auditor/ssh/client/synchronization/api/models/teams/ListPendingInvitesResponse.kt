/*
 * Gson reads the pending team invitations into results.
 */
package com.server.auditor.ssh.client.synchronization.api.models.teams

import com.google.gson.annotations.SerializedName

data class ListPendingInvitesResponse(
    @SerializedName("results") val results: List<InviteResult>,
)
