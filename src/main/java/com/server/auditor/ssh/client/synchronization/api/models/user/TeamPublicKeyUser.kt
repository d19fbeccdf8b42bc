/*
 * One entry in the users list of TeamPublicKeysByDevices.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class TeamPublicKeyUser(
    @SerializedName("id") val id: Int,
    @SerializedName("email") val email: String,
)
