/*
 * Survey event body; action goes out as shown, dismissed or answered, taken from the enum's
 * SerializedName values.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class CustomerSurveyPayload(
    @SerializedName("action") val action: CustomerSurveyAction?,
    @SerializedName("data") val data: Int?,
    @SerializedName("date") val date: String?,
    @SerializedName("caller") val caller: String?,
)
