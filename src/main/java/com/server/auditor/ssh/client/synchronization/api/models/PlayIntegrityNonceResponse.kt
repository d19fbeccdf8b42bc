/*
 * Carries the nonce of a JSON response, read by kotlinx.serialization.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.Serializable

@Serializable
data class PlayIntegrityNonceResponse(
    val nonce: String,
)
