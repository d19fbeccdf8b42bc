/*
 * Holds the is_student flag of a GitHub student check, decoded by kotlinx.serialization.
 */
package com.server.auditor.ssh.client.synchronization.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GitHubStudentCheckResponse(
    @SerialName("is_student") val isStudent: Boolean,
)
