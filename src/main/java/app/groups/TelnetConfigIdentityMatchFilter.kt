/*
 * Predicate matching telnet config identity links whose identity id equals the given one,
 * regardless of whether the link is shared.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel

internal class TelnetConfigIdentityMatchFilter(private val identityId: Long)
    : (SharedTelnetConfigIdentityDBModel) -> Boolean {

    override fun invoke(telnetConfigIdentity: SharedTelnetConfigIdentityDBModel): Boolean {
        return telnetConfigIdentity.identityId == identityId
    }
}
