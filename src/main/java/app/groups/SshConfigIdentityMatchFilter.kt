/*
 * Predicate matching SSH config identity links by identity id alone; unlike the shared filters, it
 * ignores whether the link is shared.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

internal class SshConfigIdentityMatchFilter(private val identityId: Long) :
    (SharedSshConfigIdentityDBModel) -> Boolean {

    override fun invoke(sshConfigIdentity: SharedSshConfigIdentityDBModel): Boolean {
        return sshConfigIdentity.identityId == identityId
    }
}
