/*
 * Creates, rewrites and deletes identity rows, and keeps the SSH configs, telnet configs, their
 * identity link rows, shared-identity records and proxies consistent with them. deleteIdentity
 * detaches references in a fixed order, SSH first, then telnet, then proxies, and removes the
 * identity row last. updateSshIdentity and updateTelnetIdentity either overwrite a row in place,
 * keeping its local id, server id, update time and shared flag, or drop it when it is no longer
 * needed. Every method is static and reaches storage through ServiceLocator.
 */
package app.hostgroup;

import android.text.TextUtils;

import app.util.SharedIdentities;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

import java.util.List;

public class IdentityManager {

    /**
     * Returns the id to store on a config. That is null for no identity, the existing id for an
     * identity that already has one (nothing is written then), or the id postItem gives a newly
     * created row.
     */
    public static Long saveIdentity(Identity identity) {
        if (identity == null) return null;
        if (identity.getId() > 0) return identity.getId();

        IdentityDBModel identityDBModel = new IdentityDBModel
                (identity.getUsername(), identity.getPassword(), identity.getTitle(), false);
        // A key with a biometric alias goes into the biometric key slot and any other key into the
        // SSH key slot, so at most one of the two is set.
        if (identity.getSshKey() != null) {
            SshKeyDBModel keyDBModel = identity.getSshKey();
            if (keyDBModel.getBiometricAlias() != null) {
                identityDBModel.setBiometricKeyId(keyDBModel.getIdInDatabase());
            } else {
                identityDBModel.setSshKeyId(keyDBModel.getIdInDatabase());
            }
        }
        return ServiceLocator.getInstance().getIdentityApi().postItem(identityDBModel);
    }

    /**
     * Clears the identity from every proxy that uses it and pushes each changed proxy through the
     * API adapter; the proxies themselves are kept.
     */
    private static void unlinkProxies(long identityId) {
        DbAdapterAbstract proxyDb = ServiceLocator.getInstance().getProxyDb();
        ApiAdapterAbstract proxyApi = ServiceLocator.getInstance().getProxyApi();
        List<ProxyDBModel> items = proxyDb.getItemListWhichNotDeleted();
        for (ProxyDBModel proxy : items) {
            if (proxy.getStatus() != SyncableModel.STATUS_DELETED &&
                    proxy.getIdentityId() != null &&
                    proxy.getIdentityId().equals(identityId)) {
                proxy.setIdentityId(null);
                proxyApi.putItem(proxy);
            }
        }
    }

    /**
     * Unshares each SSH config that shares this identity, looking the records up by identity id.
     */
    private static void deleteSharedSshIdentities(long identityId) {
        List<SharedSshConfigIdentityDBModel> identities = ServiceLocator.getInstance().getSharedSshConfigIdentityDb().listItemsByIdentityId(identityId);
        for (SharedSshConfigIdentityDBModel identity : identities) {
            SharedIdentities.Companion.unshareSshIdentity(identity.getSshConfigId());
        }
    }

    private static void deleteSharedTelnetIdentities(long identityId) {
        List<SharedTelnetConfigIdentityDBModel> identities = ServiceLocator.getInstance().getSharedTelnetConfigIdentityDb().listItemsByIdentityId(identityId);
        for (SharedTelnetConfigIdentityDBModel identity : identities) {
            SharedIdentities.Companion.unshareTelnetIdentity(identity.getTelnetConfigId());
        }
    }

    /**
     * Clears the identity from the SSH configs that use it, deletes the SSH config-identity link
     * rows, then unshares any shared SSH configs; deleteTelnetIdentityRefs runs the same three
     * steps for telnet.
     */
    private static void deleteSshIdentityRefs(long identityId) {
        DbAdapterAbstract sshConfigDb = ServiceLocator.getInstance().getSshConfigDb();
        ApiAdapterAbstract sshConfigApi = ServiceLocator.getInstance().getSshConfigApi();
        List<SshRemoteConfigDBModel> hosts = sshConfigDb.getItemListWhichNotDeleted();
        for (SshRemoteConfigDBModel hostSshConfig : hosts) {
            if (hostSshConfig.getStatus() != SyncableModel.STATUS_DELETED &&
                    hostSshConfig.getIdentityId() != null &&
                    hostSshConfig.getIdentityId().equals(identityId)) {
                hostSshConfig.setIdentityId(null);
                sshConfigApi.putItem(hostSshConfig);
            }
        }

        SshConfigIdentityDBAdapter sshConfigIdentityDb = ServiceLocator.getInstance().getSshConfigIdentityDb();
        ApiAdapterAbstract sshConfigIdentityApi = ServiceLocator.getInstance().getSshConfigIdentityApi();
        List<SshConfigIdentityDBModel> identityRefs = sshConfigIdentityDb.listItemsByIdentityId(identityId);
        for (SshConfigIdentityDBModel configIdentity : identityRefs) {
            // Link rows are deleted outright, whereas the config rows above only lose their
            // identity id.
            sshConfigIdentityApi.deleteItem(configIdentity);
        }

        deleteSharedSshIdentities(identityId);
    }

    private static void deleteTelnetIdentityRefs(long identityId) {
        DbAdapterAbstract telnetConfigDb = ServiceLocator.getInstance().getTelnetConfigDb();
        ApiAdapterAbstract telnetConfigApi = ServiceLocator.getInstance().getTelnetConfigApi();
        List<TelnetRemoteConfigDBModel> props = telnetConfigDb.getItemListWhichNotDeleted();
        for (TelnetRemoteConfigDBModel prop : props) {
            if (prop.getStatus() != SyncableModel.STATUS_DELETED &&
                    prop.getIdentityId() != null &&
                    prop.getIdentityId().equals(identityId)
            ) {
                prop.setIdentityId(null);
                telnetConfigApi.putItem(prop);
            }
        }
        TelnetConfigIdentityDBAdapter telnetConfigIdentityDb = ServiceLocator.getInstance().getTelnetConfigIdentityDb();
        ApiAdapterAbstract telnetIdentityApi = ServiceLocator.getInstance().getTelnetConfigIdentityApi();
        List<TelnetConfigIdentityDBModel> identityRefs = telnetConfigIdentityDb.listItemsByIdentityId(identityId);
        for (TelnetConfigIdentityDBModel configIdentity : identityRefs) {
            telnetIdentityApi.deleteItem(configIdentity);
        }

        deleteSharedTelnetIdentities(identityId);
    }


    /**
     * Removes identity from db
     * If identity is used in ssh configs, telnet configs or proxies it will be removed from them as well
     *
     * @param identityId local id of the identity
     */
    public static void deleteIdentity(long identityId) {
        // An unknown id is a no-op.
        IdentityDBModel identity = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(identityId);
        if (identity == null) return;
        deleteSshIdentityRefs(identityId);

        deleteTelnetIdentityRefs(identityId);

        unlinkProxies(identityId);

        // Shared groups are refreshed while the identity row still exists, before it is deleted
        // below.
        if (identity.isShared()) {
            SharedIdentities.Companion.refreshSharedGroupsForIdentity(identity.getIdInDatabase());
        }
        ServiceLocator.getInstance().getIdentityApi().deleteItem(identity);
    }

    /**
     * Returns the identity id the SSH config should keep, or null when it should keep none.
     * Missing properties or a missing identity return null, and the old row is deleted only if it
     * is hidden. An identity with an empty username, an empty password and no key also returns
     * null, after the old row is deleted. Otherwise the old row is overwritten in place.
     */
    public static Long updateSshIdentity(long oldIdentityId, SshProperties properties) {
        IdentityDBModel oldIdentity = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(oldIdentityId);
        if (properties == null || (properties != null && properties.getIdentity() == null)) {
            if (!oldIdentity.isVisible()) {
                // A hidden identity that is no longer set is removed
                deleteIdentity(oldIdentityId);
            }
        } else {
            Identity identity = properties.getIdentity();
            if ((TextUtils.isEmpty(identity.getUsername())) &&
                    TextUtils.isEmpty(identity.getPassword()) &&
                    identity.getSshKey() == null
            ) {
                // This goes straight to the API delete, so the reference cleanup in deleteIdentity
                // does not run here.
                ApiAdapterAbstract adapter = ServiceLocator.getInstance().getIdentityApi();
                adapter.deleteItem(oldIdentity);
                return null;
            } else {
                //In case when we have something else which was set previously

                SshKeyDBModel identitySshKey = identity.getSshKey();
                Long keyId = null;
                Long biometricKeyId = null;
                // The key split follows the same rule as in saveIdentity.
                if (identitySshKey != null && identitySshKey.getBiometricAlias() != null) {
                    biometricKeyId = identitySshKey.getIdInDatabase();
                } else if (identitySshKey != null) {
                    keyId = identitySshKey.getIdInDatabase();
                }
                IdentityDBModel identityDBModel = new IdentityDBModel(identity.getUsername(),
                        identity.getPassword(),
                        identity.getTitle(),
                        keyId,
                        biometricKeyId,
                        identity.isVisible());
                // Copying the old update time, local id, server id and shared flag keeps the
                // rewritten row bound to the old one.
                identityDBModel.setUpdatedAtTime(oldIdentity.getUpdatedAtTime());
                identityDBModel.setIdInDatabase(oldIdentityId);
                identityDBModel.setIdOnServer(oldIdentity.getIdOnServer());
                identityDBModel.setShared(oldIdentity.isShared());
                ServiceLocator.getInstance().getIdentityApi().putItem(identityDBModel);
                return oldIdentityId;
            }
        }
        return null;
    }

    /**
     * Telnet counterpart of updateSshIdentity, with two differences. A visible identity is
     * returned by its own id and nothing is written. There is also no check for an all-empty
     * identity, so a hidden one is always rewritten into the old row.
     */
    public static Long updateTelnetIdentity(long oldIdentityId, TelnetProperties properties) {
        IdentityDBModel oldIdentity = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(oldIdentityId);
        if (properties == null || (properties != null && properties.getIdentity() == null)) {
            if (!oldIdentity.isVisible()) {
                deleteIdentity(oldIdentityId);
            }
        } else {
            if (properties.getIdentity().isVisible()) {
                return properties.getIdentity().getId();

            }
            Identity identity = properties.getIdentity();
            SshKeyDBModel identitySshKey = identity.getSshKey();
            Long keyId = null;
            Long biometricKeyId = null;
            if (identitySshKey != null && identitySshKey.getBiometricAlias() != null) {
                biometricKeyId = identitySshKey.getIdInDatabase();
            } else if (identitySshKey != null) {
                keyId = identitySshKey.getIdInDatabase();
            }
            IdentityDBModel identityDBModel = new IdentityDBModel(identity.getUsername(),
                    identity.getPassword(),
                    identity.getTitle(),
                    keyId,
                    biometricKeyId,
                    identity.isVisible());
            identityDBModel.setUpdatedAtTime(oldIdentity.getUpdatedAtTime());
            identityDBModel.setIdInDatabase(oldIdentityId);
            identityDBModel.setIdOnServer(oldIdentity.getIdOnServer());
            identityDBModel.setShared(oldIdentity.isShared());
            ServiceLocator.getInstance().getIdentityApi().putItem(identityDBModel);
            return oldIdentityId;
        }
        return null;
    }
}
