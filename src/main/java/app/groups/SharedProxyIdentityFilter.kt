/*
 * Filter keeping only shared proxy configurations whose identity id matches the identity id
 * supplied at construction.
 */
package app.groups

import com.server.auditor.ssh.client.database.models.ProxyDBModel

internal class SharedProxyIdentityFilter(private val identityId: Long) : (ProxyDBModel) -> Boolean {


    override fun invoke(proxyConfig: ProxyDBModel): Boolean {
        return proxyConfig.identityId == identityId && proxyConfig.isShared
    }
}
