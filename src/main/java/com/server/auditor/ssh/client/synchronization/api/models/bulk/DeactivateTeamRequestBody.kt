package com.server.auditor.ssh.client.synchronization.api.models.bulk

import com.google.gson.annotations.SerializedName

/** Body of the team deactivation request: the shared records, re-encrypted for the owner's personal vault. */
data class DeactivateTeamRequestBody(
    @SerializedName("terminal")
    val terminal: DeactivateTeamTerminalObjects,
)
