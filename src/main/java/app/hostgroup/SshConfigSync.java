/*
 * Writes SSH config rows and everything attached to them: the proxy, the identity linked through a
 * separate config-identity table, an optional shared config-identity link, chain hosts and the
 * startup snippet id. saveSshConfig creates rows in dependency order (proxy, identity, config,
 * links), and deleteSshConfig removes the dependents before the config itself. updateSshConfig
 * first updates the shared link when credentials sharing is enabled and passes any identity saved
 * there on to updateConfigIdentity, so the regular link can reuse it. It then updates the proxy
 * and snippet id and stores the config. Identities whose isVisible() is false are treated as
 * belonging to the config and are deleted with it.
 */
package app.hostgroup;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.config.base.BaseRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

import app.analytics.AvoAnalytics;

import app.util.FeatureFlags;
import app.util.SharedIdentities;

public class SshConfigSync {

    /**
     * Sentinel meaning no identity was saved for the shared link; updateSharedConfigIdentity
     * returns it and updateConfigIdentity tests for it.
     */
    private static long defaultId = -1;

    // save proxy, identity and ssh properties (config) in right order with hierarchy
    public static Long saveSshConfig(SshProperties properties, boolean syncWithNotify) {
        // A null properties object saves nothing and returns null.
        if (properties == null) {
            return null;
        }

        // Save Proxy first
        Long proxyId = ProxySync.saveProxy(properties.getProxy());
        // The saved ids are written back onto the caller's proxy and identity objects, so the
        // properties passed in hold stored ids afterwards.
        if (properties.getProxy() != null && proxyId != null) {
            properties.getProxy().setId(proxyId);
        }

        // Save Identity second
        Long identityId = IdentityManager.saveIdentity(properties.getIdentity());
        if (properties.getIdentity() != null && identityId != null) {
            properties.getIdentity().setId(identityId);
        }

        // Save SshConfig last with Id links
        SshRemoteConfigDBModel sshConfigDBModel = properties.toDBModel();
        sshConfigDBModel.setIdentityId(null); // we connect identity with ssh config over m2m table
        // The local id returned here is the key used by both link rows below, and it is returned
        // to the caller.
        Long sshConfigId = ServiceLocator.getInstance().getSshConfigApi().postItem(sshConfigDBModel);

        // Save ssh-identity relation
        if (identityId != null) {
            ServiceLocator.getInstance().getSshConfigIdentityApi()
                    .postItem(new SshConfigIdentityDBModel(sshConfigId, identityId));

            // With syncWithNotify, the same config-identity pair is also posted to the shared link
            // table.
            if (syncWithNotify) {
                ServiceLocator.getInstance().getSharedSshConfigIdentityApi()
                        .postItem(new SharedSshConfigIdentityDBModel(sshConfigId, identityId));
            }
        }
        return sshConfigId;
    }

    public static void deleteSshConfig(long configId) {
        SshRemoteConfigDBModel sshRemoteConfigDBModel = ServiceLocator.getInstance().getSshConfigDb()
                .getItemByLocalId(configId);
        if (sshRemoteConfigDBModel == null) {
            return;
        }

        // Delete proxy
        if (sshRemoteConfigDBModel.getProxyId() != null) {
            ProxySync.deleteProxy(sshRemoteConfigDBModel.getProxyId());
        }

        // Delete identity
        Long identityId = removeIdentityLink(sshRemoteConfigDBModel);
        // The link row is removed first. The identity itself is deleted only when it is hidden, so
        // visible identities stay in place.
        if (identityId != null) {
            IdentityDBModel identityDBModel = ServiceLocator.getInstance().getIdentityDb()
                    .getItemByLocalId(identityId);
            if (identityDBModel != null && !identityDBModel.isVisible()) {
                IdentityManager.deleteIdentity(identityDBModel.getIdInDatabase());
            }
        }

        // Delete chain hosts
        ApiAdapterAbstract chainHostsApi = ServiceLocator.getInstance().getChainHostApiCache();
        ChainHostsDBModel chainHostsDBModel = ServiceLocator.getInstance().getChainHostsDb()
                .getChainHostByConfigId(sshRemoteConfigDBModel.getIdInDatabase());
        if (chainHostsDBModel != null) {
            chainHostsApi.deleteItem(chainHostsDBModel);
        }

        // Remove from shared credential
        SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel = SharedIdentities.Companion
                .findSharedSshIdentity(sshRemoteConfigDBModel.getIdInDatabase());

        if(sharedSshConfigIdentityDBModel != null) {
            ServiceLocator.getInstance().getSharedSshConfigIdentityApi().deleteItem(sharedSshConfigIdentityDBModel);
        }

        // Delete config
        ServiceLocator.getInstance().getSshConfigApi().deleteItem(sshRemoteConfigDBModel);

    }

    /**
     * Deletes the config-identity link row if one exists and returns the identity id it held, or
     * null when the config had no link.
     */
    private static Long removeIdentityLink(SshRemoteConfigDBModel sshRemoteConfigDBModel) {
        ApiAdapterAbstract api = ServiceLocator.getInstance().getSshConfigIdentityApi();
        SshConfigIdentityDBModel sshRemoteConfigIdentityDBModel = ServiceLocator.getInstance()
                .getSshConfigIdentityDb()
                .findItemBySshConfigId(sshRemoteConfigDBModel.getIdInDatabase());
        Long identityId = null;
        if (sshRemoteConfigIdentityDBModel != null) {
            identityId = sshRemoteConfigIdentityDBModel.getIdentityId();
            api.deleteItem(sshRemoteConfigIdentityDBModel);
        }
        return identityId;
    }

    /**
     * Mutates and returns the same model instance. The proxy, identity and startup snippet are not
     * copied here; updateSshConfig handles them in separate steps.
     */
    private static SshRemoteConfigDBModel copyPropertiesToModel(SshRemoteConfigDBModel model, SshProperties properties) {
        model.setCharset(properties.getCharset());
        model.setColorScheme(properties.getColorScheme());
        model.setFontSize(properties.getFontSize());
        model.setIsCursorBlink(properties.isCursorBlink());
        model.setIsPortForwarding(properties.isIsPortForwarding());
        model.setPort(properties.getPort());
        model.setKeepAlivePackages(properties.getKeepAlivePackages());
        model.setStrictCheckHostKey(properties.isStrictCheckHostKey());
        model.setTimeout(properties.getTimeout());
        model.setUseSshKey(properties.isUseSshKey());
        model.setUseMosh(properties.isUseMosh());
        model.setUseAgentForwarding(properties.isUseAgentForwarding());
        model.setEnvironmentVariables(properties.getEnvironmentVariables());
        model.setMoshServerCommand(properties.getMoshServerCommand());

        return model;
    }

    /**
     * A shared config is not written when the account lacks shared edit permission; the in-memory
     * changes are then dropped without any signal to the caller.
     */
    private static void saveConfigModel(SshRemoteConfigDBModel modelData) {
        if (modelData.isShared() && !AppStorage.getInstance().hasSharedEditPermission()) {
            return;
        }

        ServiceLocator.getInstance().getSshConfigApi().putItem(modelData);
    }

    /**
     * Only reports an identity-changed analytics event tagged with account type, team role and
     * plan type; syncWithNotify is passed through as part of the report.
     */
    private static void requestSync(boolean syncWithNotify) {
        AvoAnalytics.getInstance().reportIdentityChanged(syncWithNotify, AppStorage.getInstance().getAccountType(),
                AppStorage.getInstance().getTeamRole(), AppStorage.getInstance().getPlanType());
    }

    /**
     * Expects a stored config for localId, since the model is dereferenced without a null check.
     * Returns the local id of the config row.
     */
    public static long updateSshConfig(long localId, SshProperties properties, boolean syncWithNotify, Boolean isShared) {
        // Update base model (SshRemoteConfigDBModel)
        SshRemoteConfigDBModel model = ServiceLocator.getInstance().getSshConfigDb()
                .getItemByLocalId(localId);
        SshRemoteConfigDBModel updatedModel = copyPropertiesToModel(model, properties);
        updatedModel.setIdOnServer(model.getIdOnServer());
        updatedModel.setShared(model.isShared());

        FeatureFlags featureFlags = new FeatureFlags();

        Long identityId = defaultId;
        // The shared link is touched only when the feature flag is on and isShared is given; a
        // null isShared leaves sharing as it is. The shared update runs first so that an identity
        // it saves can be reused below.
        if (featureFlags.isCredentialsSharingEnabled() && isShared != null) {
            if (isShared) {
                identityId = updateSharedConfigIdentity(localId, properties, syncWithNotify);
            } else {
                SharedIdentities.Companion.unshareSshIdentity(localId);
            }
        }

        // Identity part
        updateConfigIdentity(localId, properties, syncWithNotify, identityId);

        // Proxy part
        updateConfigProxy(properties, updatedModel);

        // Startup snippet part
        if (properties.getStartupSnippet() != null && updatedModel.getStartupSnippetId() != null &&
                properties.getStartupSnippet().getId() != updatedModel.getStartupSnippetId()) {    // Snippet was changed
            // Reached when both a stored and a chosen snippet exist with different ids: stored 5
            // and chosen 7 gives 7. With equal ids none of the three branches applies and the
            // stored id is kept.
            updatedModel.setStartupSnippetId(properties.getStartupSnippet().getId());
        } else if (properties.getStartupSnippet() == null) {   // Snippet unchecked (was removed)
            updatedModel.setStartupSnippetId(null);
        } else if (updatedModel.getStartupSnippetId() == null) {   // Snippet checked (was added)
            updatedModel.setStartupSnippetId(properties.getStartupSnippet().getId());
        }

        // The proxy id and snippet id have been set on the model above, before this single store.
        saveConfigModel(updatedModel);
        return updatedModel.getIdInDatabase();
    }

    /**
     * Keeps the config-identity link row in step with properties. shareIdentityId is defaultId
     * unless the shared update just saved an identity, and it is used only when no regular link
     * exists yet.
     */
    private static void updateConfigIdentity(long localId, SshProperties properties, boolean syncWithNotify, long shareIdentityId) {
        ApiAdapterAbstract identityApi = ServiceLocator.getInstance().getSshConfigIdentityApi();
        SshConfigIdentityDBModel sshRemoteConfigIdentityDBModel = ServiceLocator.getInstance()
                .getSshConfigIdentityDb()
                .findItemBySshConfigId(localId);

        // With no identity in properties, updateSshIdentity decides from the properties alone. A
        // null result drops the link row; a non-null one relinks the row to that id.
        if (properties.getIdentity() == null) {
            if (sshRemoteConfigIdentityDBModel != null) {
                Long identityId = IdentityManager
                        .updateSshIdentity(sshRemoteConfigIdentityDBModel.getIdentityId(), properties);
                if (identityId != null) {
                    sshRemoteConfigIdentityDBModel.setIdentityId(identityId);
                    identityApi.putItem(sshRemoteConfigIdentityDBModel);
                } else {
                    identityApi.deleteItem(sshRemoteConfigIdentityDBModel);
                }
            }
        } else {
            if (sshRemoteConfigIdentityDBModel != null) {

                long previousIdentityId = sshRemoteConfigIdentityDBModel.getIdentityId();
                IdentityDBModel previousIdentityDbModel = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(previousIdentityId);

                // A hidden identity replacing a visible one is saved as a new row, so the visible
                // identity stays unchanged. Replacing a hidden one edits that row in place. A link
                // to a missing row is left as it is.
                if (!properties.getIdentity().isVisible()) {
                    if (previousIdentityDbModel != null && previousIdentityDbModel.isVisible()) {
                        Long identityId = IdentityManager.saveIdentity(properties.getIdentity());
                        requestSync(syncWithNotify);
                        if (identityId != null) {
                            sshRemoteConfigIdentityDBModel.setIdentityId(identityId);
                            identityApi.putItem(sshRemoteConfigIdentityDBModel);
                        } else {
                            identityApi.deleteItem(sshRemoteConfigIdentityDBModel);
                        }
                    } else if (previousIdentityDbModel != null) {
                        IdentityManager.updateSshIdentity(previousIdentityId, properties);
                    }
                } else {
                    // A visible identity is linked by its own id; when that id is unchanged, the
                    // identity is updated in place through updateSshIdentity.
                    long newIdentityId = properties.getIdentity().getId();
                    if (newIdentityId != sshRemoteConfigIdentityDBModel.getIdentityId()) {
                        requestSync(syncWithNotify);
                        sshRemoteConfigIdentityDBModel.setIdentityId(properties.getIdentity().getId());
                        identityApi.putItem(sshRemoteConfigIdentityDBModel);
                    } else {
                        IdentityManager.updateSshIdentity(previousIdentityId, properties);
                    }

                    // Clean up previous identity if it was hidden
                    if (previousIdentityDbModel != null && !previousIdentityDbModel.isVisible()) {
                        IdentityManager.deleteIdentity(previousIdentityId);
                    }
                }
            } else {
                // Reuse the identity already saved for the shared link, if any
                Long savedId;
                // A shareIdentityId of 42 links this config to identity 42 without saving a second
                // copy, while -1 saves the identity now.
                if(shareIdentityId != defaultId) {
                    savedId = shareIdentityId;
                } else {
                    savedId = IdentityManager.saveIdentity(properties.getIdentity());
                }
                // The id, which may be null after a failed save, is written back onto the caller's
                // identity object.
                properties.getIdentity().setId(savedId);

                if (savedId != null) {
                    requestSync(syncWithNotify);
                    SshConfigIdentityDBModel configIdentityDBModel = new SshConfigIdentityDBModel(localId, savedId);
                    identityApi.postItem(configIdentityDBModel);
                }
            }
        }
    }

    /**
     * Keeps the config's proxy link in step with properties and deletes the proxy when properties
     * no longer carry one.
     */
    private static void updateConfigProxy(SshProperties properties, SshRemoteConfigDBModel modelData) {
        if (properties.getProxy() != null) {
            if (modelData.getProxyId() != null) {
                // The stored proxy id is forced onto the incoming proxy so that updateProxy edits
                // the row this config already points to. A null result from updateProxy clears the
                // link.
                if (modelData.getProxyId() != properties.getProxy().getId()) {
                    properties.getProxy().setId(modelData.getProxyId());
                }
                modelData.setProxyId(ProxySync.updateProxy(properties.getProxy()));
            } else {
                modelData.setProxyId(ProxySync.saveProxy(properties.getProxy()));
            }
        } else {
            if (modelData.getProxyId() != null) {
                ProxySync.deleteProxy(modelData.getProxyId());
            }
            modelData.setProxyId(null);
        }
    }

    /**
     * isShared is unboxed, so it must not be null. When sharing, this creates the shared link with
     * a newly saved identity, or relinks it to the id returned by updateSshIdentity. It unshares
     * when that id is null or isShared is false.
     */
    public static void updateSharedIdentity(long localId, SshProperties properties, Boolean isShared) {
        ApiAdapterAbstract api = ServiceLocator.getInstance().getSharedSshConfigIdentityApi();
        SharedSshConfigIdentityDBAdapter db = ServiceLocator.getInstance().getSharedSshConfigIdentityDb();

        if (isShared) {
            SharedSshConfigIdentityDBModel sharedSshConfigIdentityDBModel = db.findItemBySharedSshConfigId(localId);
            if (sharedSshConfigIdentityDBModel == null) {
                Long identityId = IdentityManager.saveIdentity(properties.getIdentity());
                if (identityId != null) {
                    api.postItem(new SharedSshConfigIdentityDBModel(localId, identityId));
                }
            } else {
                Long identityId = IdentityManager.updateSshIdentity(sharedSshConfigIdentityDBModel.getIdentityId(), properties);
                if (identityId != null) {
                    sharedSshConfigIdentityDBModel.setIdentityId(identityId);
                    api.putItem(sharedSshConfigIdentityDBModel);
                } else {
                    SharedIdentities.Companion.unshareSshIdentity(localId);
                }
            }
        } else {
            SharedIdentities.Companion.unshareSshIdentity(localId);
        }
    }

    /**
     * Mirrors updateConfigIdentity for the shared link table, with two differences: failures
     * unshare the config instead of deleting the link, and a visible identity with the same id is
     * left untouched. Returns the id of an identity it newly saved and linked, otherwise
     * defaultId.
     */
    private static Long updateSharedConfigIdentity(long localId, SshProperties properties, boolean syncWithNotify) {
        ApiAdapterAbstract identityApi = ServiceLocator.getInstance().getSharedSshConfigIdentityApi();

        SharedSshConfigIdentityDBModel sshRemoteConfigIdentityDBModel = ServiceLocator.getInstance()
                .getSharedSshConfigIdentityDb()
                .findItemBySharedSshConfigId(localId);

        if (properties.getIdentity() == null) {
            if (sshRemoteConfigIdentityDBModel != null) {
                Long identityId = IdentityManager.updateSshIdentity(sshRemoteConfigIdentityDBModel.getIdentityId(), properties);

                if (identityId != null) {
                    sshRemoteConfigIdentityDBModel.setIdentityId(identityId);
                    identityApi.putItem(sshRemoteConfigIdentityDBModel);
                } else {
                   SharedIdentities.Companion.unshareSshIdentity(localId);
                }
            }
        } else {
            if (sshRemoteConfigIdentityDBModel != null) {

                long previousIdentityId = sshRemoteConfigIdentityDBModel.getIdentityId();
                IdentityDBModel previousIdentityDbModel = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(previousIdentityId);

                if (!properties.getIdentity().isVisible()) {
                    if (previousIdentityDbModel != null && previousIdentityDbModel.isVisible()) {
                        Long identityId = IdentityManager.saveIdentity(properties.getIdentity());
                        requestSync(syncWithNotify);
                        if (identityId != null) {
                            sshRemoteConfigIdentityDBModel.setIdentityId(identityId);
                            identityApi.putItem(sshRemoteConfigIdentityDBModel);
                            // Returning the new id lets updateConfigIdentity link the same
                            // identity, when this config has no regular link yet, instead of
                            // saving another copy.
                            return identityId;
                        } else {
                            SharedIdentities.Companion.unshareSshIdentity(localId);
                        }
                    } else if (previousIdentityDbModel != null) {
                        IdentityManager.updateSshIdentity(previousIdentityId, properties);
                    }
                } else {
                    long newIdentityId = properties.getIdentity().getId();
                    if (newIdentityId != sshRemoteConfigIdentityDBModel.getIdentityId()) {
                        requestSync(syncWithNotify);
                        sshRemoteConfigIdentityDBModel.setIdentityId(properties.getIdentity().getId());
                        identityApi.putItem(sshRemoteConfigIdentityDBModel);
                    }

                    // Clean up previous identity if it was hidden
                    if (previousIdentityDbModel != null && !previousIdentityDbModel.isVisible()) {
                        IdentityManager.deleteIdentity(previousIdentityId);
                    }
                }
            } else {
                Long identityId = IdentityManager.saveIdentity(properties.getIdentity());

                if (identityId != null) {
                    requestSync(syncWithNotify);
                    identityApi.postItem(new SharedSshConfigIdentityDBModel(localId, identityId));
                    return identityId;
                }
            }
        }

        // Every path that saved no new identity ends here, including relinks to an existing
        // visible identity.
        return defaultId;
    }
}
