package com.server.auditor.ssh.client.synchronization.api.models.teams

/** Role a team member is invited with; toString gives the name the server takes in an invite. */
enum class TeamMemberRole(private val serverName: String) {
    EDITOR("editor");

    override fun toString(): String = serverName
}
