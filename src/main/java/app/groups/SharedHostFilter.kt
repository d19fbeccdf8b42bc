/*
 * Predicate that matches a host when it is shared and its database id equals the captured tag-host
 * link's host id.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel

internal class SharedHostFilter(private val tagHost: TagHostDBModel) : (HostDBModel) -> Boolean {

    override fun invoke(host: HostDBModel): Boolean {
        return tagHost.hostId == host.idInDatabase && host.isShared
    }
}
