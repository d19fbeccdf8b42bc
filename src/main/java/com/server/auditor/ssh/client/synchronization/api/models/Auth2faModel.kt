package com.server.auditor.ssh.client.synchronization.api.models

import com.google.gson.annotations.SerializedName

/** Turns OTP two-factor authentication on or off: the security token and the current code. */
data class Auth2faModel(
    @SerializedName("security_token") val token: String,
    @SerializedName("otp_token") val otpCode: String,
)
