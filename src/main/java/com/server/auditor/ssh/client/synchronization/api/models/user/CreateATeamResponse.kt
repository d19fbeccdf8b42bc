package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** Answer to creating a team on a trial. */
data class CreateATeamResponse(
    @SerializedName("account") val account: AccountResponse?,
    @SerializedName("team") val team: TeamResponse?,
    @SerializedName("trial") val trial: TrialResponse,
)
