/*
 * Gson reads the account part of BulkAccountResponse and CreateATeamResponse into this class, with
 * CurrentPeriod and AuthorizedFeatures as nested objects. The defaults on the last four parameters
 * apply only when Kotlin code builds the object. Gson does not run them, so for parsed JSON a
 * missing key leaves null or false either way.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** The account part of the account answers: plan, user type, billing period and feature flags. */
data class AccountResponse(
    @SerializedName("plan_type") val planType: String?,
    @SerializedName("now") val now: String?,
    @SerializedName("user_type") val userType: String?,
    @SerializedName("team") val team: Boolean,
    @SerializedName("current_period") val currentPeriod: CurrentPeriod?,
    @SerializedName("authorized_features") val authorizedFeatures: AuthorizedFeatures?,
    @SerializedName("expired_screen_type") val expiredScreenType: String?,
    @SerializedName("pro_mode") val proMode: Boolean,
    @SerializedName("email") val email: String? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("has_sso") val hasSSO: Boolean = false,
    @SerializedName("is_email_confirmed") val isEmailConfirmed: Boolean = false,
) {
    /**
     * The period bounds from and until stay as the server's strings, and either may be null.
     */
    data class CurrentPeriod(
        @SerializedName("from") val from: String?,
        @SerializedName("until") val until: String?,
    )

    data class AuthorizedFeatures(
        @SerializedName("show_create_team_promotions") val showCreateTeamPromotions: Boolean?,
        @SerializedName("is_eligible_for_trial_extend") val isEligibleForTrialExtend: Boolean?,
    )
}
