package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** Changes the account's username (its e-mail) under a security token. */
data class ChangeUsernameRequest(
    @SerializedName("username") val username: String,
    @SerializedName("security_token") val securityToken: String,
    @SerializedName("password") val password: String?,
)
