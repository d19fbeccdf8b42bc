/*
 * Reads the real-time client id from the JSON key client.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import com.google.gson.annotations.SerializedName

data class CentrifugoClientId(
    @SerializedName("client") val clientId: String,
)
