package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** The account's login (e-mail), e.g. for a password reset request. */
data class User(
    @SerializedName("email") val login: String,
)
