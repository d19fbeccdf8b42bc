package app.hostgroup

import com.server.auditor.ssh.client.database.models.GroupDBModel

/**
 * Receives the group that requestGroupByLocalId read, or null when it is missing or the read
 * failed.
 */
fun interface GetGroupListener {
    fun onGetGroup(group: GroupDBModel?)
}
