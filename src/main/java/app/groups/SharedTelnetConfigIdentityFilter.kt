/*
 * Filter keeping telnet config identity records that are shared and point at the given identity
 * id; all other records are rejected.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel

internal class SharedTelnetConfigIdentityFilter(private val identityId: Long) : (SharedTelnetConfigIdentityDBModel) -> Boolean {
    override fun invoke(config: SharedTelnetConfigIdentityDBModel): Boolean {
        return config.identityId == identityId && config.isShared
    }

}
