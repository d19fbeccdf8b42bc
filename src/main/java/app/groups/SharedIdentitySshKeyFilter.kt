/*
 * Predicate selecting shared identities that reference the given SSH key id; unshared identities
 * never match.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.IdentityDBModel

internal class SharedIdentitySshKeyFilter(
    private val sshKeyId: Long
) : (IdentityDBModel) -> Boolean {

    override fun invoke(identity: IdentityDBModel): Boolean {
        return identity.isShared && identity.sshKeyId == sshKeyId
    }
}
