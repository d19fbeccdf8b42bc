package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** What the user did with the in-app survey. */
enum class CustomerSurveyAction {
    @SerializedName("shown") SHOWN,
    @SerializedName("dismissed") DISMISSED,
    @SerializedName("answered") ANSWERED,
}
