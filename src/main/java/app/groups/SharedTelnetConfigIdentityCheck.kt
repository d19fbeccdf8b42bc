/*
 * Predicate true when a telnet config identity link is shared and references the given identity
 * id; an unshared link never matches.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel

internal class SharedTelnetConfigIdentityCheck(private val identityId: Long) : (SharedTelnetConfigIdentityDBModel) -> Boolean {

    override fun invoke(config: SharedTelnetConfigIdentityDBModel): Boolean {
        return config.identityId == identityId && config.isShared
    }

}
