package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The whole account state in one answer; the subscription and student parts are kept raw. */
data class BulkAccountResponse(
    @SerializedName("account") val account: AccountResponse?,
    @SerializedName("team") val team: TeamResponse?,
    @SerializedName("personal_subscription") val personalSubscription: JsonObject?,
    @SerializedName("team_subscription") val teamSubscription: JsonObject?,
    @SerializedName("trial") val trial: TrialResponse?,
    @SerializedName("student") val student: JsonObject?,
)
