package com.server.auditor.ssh.client.synchronization.api.models.newcrypto

import com.google.gson.annotations.SerializedName

/** A team member who has not moved to the new encryption yet. */
data class StaleMemberObject(
    @SerializedName("email") val email: String?,
)
