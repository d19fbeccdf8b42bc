package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

/** The team the account belongs to, as the account answers carry it. */
data class TeamResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("owner") val owner: String,
    @SerializedName("owner_id") val ownerId: Int,
    @SerializedName("is_owner") val isOwner: Boolean,
    @SerializedName("slots_count") val slotsCount: Int,
    @SerializedName("encryption_schema") val encryptionSchema: String?,
    @SerializedName("two_factor_auth") val twoFactorAuth: Boolean,
)
