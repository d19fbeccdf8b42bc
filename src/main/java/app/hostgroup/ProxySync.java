/*
 * Saves, updates and deletes proxy rows together with the identity each proxy may point to. An
 * identity whose isVisible() is false is treated as belonging to the proxy: it is created, edited
 * and deleted along with it, while a visible identity is only linked or unlinked. updateProxy
 * writes through the proxy API only when a field or the identity link actually changed.
 */
package app.hostgroup;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.models.proxy.Proxy;

public class ProxySync {

    /**
     * Returns null for a null proxy. When the proxy already has a local id above zero, that id is
     * returned and nothing is written. Otherwise the identity is linked by its id or saved first,
     * and the id returned by postItem is returned.
     */
    public static Long saveProxy(Proxy proxy) {
        if (proxy != null) {
            if (proxy.getId() > 0) {
                return proxy.getId();
            } else {
                ProxyDBModel proxyDBModel = new ProxyDBModel(proxy.getType().name(),
                        proxy.getHost(), proxy.getPort());
                if (proxy.getIdentity() != null) {
                    if (proxy.getIdentity().getId() > 0) {
                        proxyDBModel.setIdentityId(proxy.getIdentity().getId());
                    } else {
                        proxyDBModel.setIdentityId(IdentityManager.saveIdentity(proxy.getIdentity()));
                    }
                }
                return ServiceLocator.getInstance().getProxyApi().postItem(proxyDBModel);
            }
        } else {
            return null;
        }
    }

    public static void deleteProxy(long id) {
        ProxyDBModel proxyDBModel = ServiceLocator.getInstance().getProxyDb().getItemByLocalId(id);

        if (proxyDBModel == null) {
            return;
        }

        // Only a hidden identity is deleted with the proxy; a visible one is left in place.
        if (proxyDBModel.getIdentityId() != null && proxyDBModel.getIdentityId() > 0) {
            IdentityDBModel identityDBModel = ServiceLocator.getInstance().getIdentityDb()
                    .getItemByLocalId(proxyDBModel.getIdentityId());
            if (identityDBModel != null && !identityDBModel.isVisible()) {
                IdentityManager.deleteIdentity(proxyDBModel.getIdentityId());
            }
        }
        ServiceLocator.getInstance().getProxyApi().deleteItem(proxyDBModel);
    }

    /**
     * Expects a non-null proxy. Returns null when the stored row is gone; otherwise returns the
     * proxy's id, including ids of zero or below, for which nothing is read or written.
     */
    public static Long updateProxy(Proxy proxy) {
        long localId = proxy.getId();

        if (localId > 0) {
            ProxyDBModel proxyDBModel = ServiceLocator.getInstance().getProxyDb().getItemByLocalId(localId);
            if (proxyDBModel == null) {
                return null;
            }
            boolean shouldUpdate = false;
            if (!proxyDBModel.getType().equals(proxy.getType().name())) {
                proxyDBModel.setType(proxy.getType().name());
                shouldUpdate = true;
            }
            if (!proxyDBModel.getHost().equals(proxy.getHost())) {
                proxyDBModel.setHost(proxy.getHost());
                shouldUpdate = true;
            }
            if (proxyDBModel.getPort() != proxy.getPort()) {
                proxyDBModel.setPort(proxy.getPort());
                shouldUpdate = true;
            }

            // The compound assignment always runs the identity helper, even when an earlier field
            // already set shouldUpdate, so identity changes are never skipped.
            shouldUpdate |= updateProxyIdentity(proxy, proxyDBModel);

            if (shouldUpdate) {
                ServiceLocator.getInstance().getProxyApi().putItem(proxyDBModel);
            }
        }
        return localId;
    }

    /**
     * Returns true when the proxy's identity id changed and the proxy row must be written. Edits
     * that touch only a hidden identity's username or password are put directly on the identity
     * and return false.
     */
    private static boolean updateProxyIdentity(Proxy proxy, ProxyDBModel proxyDBModel) {
        if (proxy.getIdentity() != null) {
            if (proxyDBModel.getIdentityId() == null) {
                proxyDBModel.setIdentityId(IdentityManager.saveIdentity(proxy.getIdentity()));
                return true;
            }

            IdentityDBModel dbIdentity = ServiceLocator.getInstance().getIdentityDb()
                    .getItemByLocalId(proxyDBModel.getIdentityId());
            // A link to a missing identity row is cleared rather than replaced, even though the
            // proxy carries an identity.
            if (dbIdentity == null) {
                proxyDBModel.setIdentityId(null);
                return true;
            }

            // A visible stored identity is not edited; the proxy's identity is passed to
            // saveIdentity and the returned id is linked instead.
            if (dbIdentity.isVisible()) {
                proxyDBModel.setIdentityId(IdentityManager.saveIdentity(proxy.getIdentity()));
                return true;
            }

            // Moving from a hidden stored identity to a visible one deletes the hidden row and
            // links the visible one by its id.
            if (proxy.getIdentity().isVisible()) {
                ServiceLocator.getInstance().getIdentityApi().deleteItem(dbIdentity);
                proxyDBModel.setIdentityId(proxy.getIdentity().getId());
                return true;
            }

            boolean isUpdateNeeded = false;

            // A null username or password on the proxy side always counts as a change, so the
            // stored value is overwritten with null and the identity is put again.
            if (proxy.getIdentity().getUsername() == null || !proxy.getIdentity().getUsername().equals(dbIdentity.getUsername())) {
                isUpdateNeeded = true;
                dbIdentity.setUsername(proxy.getIdentity().getUsername());
            }
            if (proxy.getIdentity().getPassword() == null || !proxy.getIdentity().getPassword().equals(dbIdentity.getPassword())) {
                isUpdateNeeded = true;
                dbIdentity.setPassword(proxy.getIdentity().getPassword());
            }

            if (isUpdateNeeded) {
                ServiceLocator.getInstance().getIdentityApi().putItem(dbIdentity);
            }

        } else {
            // Removing the identity deletes it only when it is hidden, then always clears the
            // link.
            if (proxyDBModel.getIdentityId() != null) {
                IdentityDBModel dbIdentity = ServiceLocator.getInstance().getIdentityDb()
                        .getItemByLocalId(proxyDBModel.getIdentityId());
                if (dbIdentity != null && !dbIdentity.isVisible()) {
                    IdentityManager.deleteIdentity(proxyDBModel.getIdentityId());
                }
                proxyDBModel.setIdentityId(null);
                return true;
            }
        }
        return false;
    }
}
