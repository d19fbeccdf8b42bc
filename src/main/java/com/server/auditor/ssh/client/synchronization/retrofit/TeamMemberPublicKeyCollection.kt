package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * One team member's public keys, parsed from the objects array.
 */
data class TeamMemberPublicKeyCollection(
    @SerializedName("objects") val objects: List<TeamMemberPublicKey>,
)
