/*
 * PATCH body that sets whether the team requires two-factor authentication.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

data class TwoFactorAuthStateUpdateRequestBody(
    @SerializedName("require_two_factor_auth") val requireTwoFactorAuth: Boolean,
)
