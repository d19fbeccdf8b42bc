package com.server.auditor.ssh.client.synchronization.api.models.user.errormodels

import com.google.gson.annotations.SerializedName

/** Error body of a refused login or password change: the two-factor (Authy) message, if any, and the blocked flag. */
data class UserLoginErrorModel(
    @SerializedName("authy_error") val authyError: String?,
    @SerializedName("auth_blocked") val isAuthBlocked: Boolean,
) {
    fun isAuthyCode() = !authyError.isNullOrBlank()
}
