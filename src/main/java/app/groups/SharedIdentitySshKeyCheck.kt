/*
 * Predicate that is true for a shared identity whose SSH key id equals the given key id.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.IdentityDBModel

internal class SharedIdentitySshKeyCheck(private val sshKeyId: Long) : (IdentityDBModel) -> Boolean {

    override fun invoke(identity: IdentityDBModel): Boolean {
        return identity.isShared && identity.sshKeyId == sshKeyId
    }

}
