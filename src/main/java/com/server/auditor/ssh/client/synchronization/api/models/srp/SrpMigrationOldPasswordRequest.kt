package com.server.auditor.ssh.client.synchronization.api.models.srp

import com.google.gson.annotations.SerializedName

/** Moves the account to SRP sign-in: the new salt and verifier, authorised by the old password. */
data class SrpMigrationOldPasswordRequest(
    @SerializedName("salt") val salt: String,
    @SerializedName("verifier") val verifier: String,
    @SerializedName("password") val password: String,
)
