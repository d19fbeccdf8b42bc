/*
 * Predicate true when a proxy is shared and its identity id equals the given id.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.ProxyDBModel

internal class SharedProxyIdentityCheck(private val identityId: Long) : (ProxyDBModel) -> Boolean {

    override fun invoke(proxy: ProxyDBModel): Boolean {
        return proxy.identityId == identityId && proxy.isShared
    }

}
