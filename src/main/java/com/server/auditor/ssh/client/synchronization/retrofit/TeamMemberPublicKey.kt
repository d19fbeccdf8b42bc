package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * One public key of a team member, read from public_key.
 */
data class TeamMemberPublicKey(
    @SerializedName("public_key") val publicKey: String,
)
