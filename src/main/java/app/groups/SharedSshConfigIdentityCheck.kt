/*
 * Predicate true when an SSH config identity link is shared and points at the given identity id;
 * both conditions must hold.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

internal class SharedSshConfigIdentityCheck(private val identityId: Long) : (SharedSshConfigIdentityDBModel) -> Boolean {

    override fun invoke(config: SharedSshConfigIdentityDBModel): Boolean {
        return config.identityId == identityId && config.isShared
    }

}
