/*
 * Filter keeping SSH config identity records that are shared and reference the given identity id;
 * unshared records for that id are dropped.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel

internal class SharedSshConfigIdentityFilter(private val identityId: Long) :
        (SharedSshConfigIdentityDBModel) -> Boolean {
    override fun invoke(config: SharedSshConfigIdentityDBModel): Boolean {
        return config.identityId == identityId && config.isShared
    }
}
