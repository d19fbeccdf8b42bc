package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** The security token that account changes (e-mail, two-factor) must carry. */
data class SecurityTokenResponse(
    @SerializedName("security_token") val token: String?,
)
