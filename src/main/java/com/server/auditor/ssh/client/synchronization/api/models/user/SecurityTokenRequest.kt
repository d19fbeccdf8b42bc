package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** Asks for a short-lived security token by proving the account password (its hash). */
data class SecurityTokenRequest(
    @SerializedName("password") val password: String,
)
