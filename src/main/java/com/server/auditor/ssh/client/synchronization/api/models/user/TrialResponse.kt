/*
 * Trial state in the account answers; valid_until, trial_type and created_at may be null.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class TrialResponse(
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("valid_until") val validUntil: String?,
    @SerializedName("trial_type") val trialType: String?,
    @SerializedName("created_at") val createdAt: String? = null,
)
