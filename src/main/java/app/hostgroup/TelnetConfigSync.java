package app.hostgroup;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import app.util.FeatureFlags;
import app.util.SharedIdentities;

/**
 * The Telnet twin of SshConfigSync: saves, updates and deletes a telnet config together with its
 * identity link and its shared identity link. Telnet configs have no proxy and no chain.
 */
public class TelnetConfigSync {

    // save identity and telnet properties (config), then link them over the m2m table
    public static Long saveTelnetConfig(TelnetProperties properties, boolean syncWithNotify) {
        if (properties == null) {
            return null;
        }

        Long identityId = IdentityManager.saveIdentity(properties.getIdentity());
        if (properties.getIdentity() != null && identityId != null) {
            properties.getIdentity().setId(identityId);
        }

        TelnetRemoteConfigDBModel telnetConfigDBModel = properties.toDBModel();
        telnetConfigDBModel.setIdentityId(null);
        Long telnetConfigId = ServiceLocator.getInstance().getTelnetConfigApi().postItem(telnetConfigDBModel);

        if (identityId != null) {
            ServiceLocator.getInstance().getTelnetConfigIdentityApi()
                    .postItem(new TelnetConfigIdentityDBModel(telnetConfigId, identityId));
            if (syncWithNotify) {
                ServiceLocator.getInstance().getSharedTelnetConfigIdentityApi()
                        .postItem(new SharedTelnetConfigIdentityDBModel(telnetConfigId, identityId));
            }
        }
        return telnetConfigId;
    }

    /**
     * Deletes the identity link (and a hidden identity), the shared link and then the config row.
     * An unknown configId does nothing.
     */
    public static void deleteTelnetConfig(long configId) {
        TelnetRemoteConfigDBModel telnetConfig = ServiceLocator.getInstance().getTelnetConfigDb()
                .getItemByLocalId(configId);
        if (telnetConfig == null) {
            return;
        }

        TelnetConfigIdentityDBModel link = ServiceLocator.getInstance().getTelnetConfigIdentityDb()
                .findItemByTelnetConfigId(configId);
        if (link != null) {
            ServiceLocator.getInstance().getTelnetConfigIdentityApi().deleteItem(link);
            IdentityDBModel identity = ServiceLocator.getInstance().getIdentityDb()
                    .getItemByLocalId(link.getIdentityId());
            if (identity != null && !identity.isVisible()) {
                IdentityManager.deleteIdentity(identity.getIdInDatabase());
            }
        }

        SharedTelnetConfigIdentityDBModel sharedLink = SharedIdentities.Companion.findSharedTelnetIdentity(configId);
        if (sharedLink != null) {
            ServiceLocator.getInstance().getSharedTelnetConfigIdentityApi().deleteItem(sharedLink);
        }

        ServiceLocator.getInstance().getTelnetConfigApi().deleteItem(telnetConfig);
    }

    /**
     * The config for localId must exist. A null isShared, or the feature flag being off, leaves
     * the shared link untouched. Shared configs are not written without edit permission.
     */
    public static long updateTelnetConfig(long localId, TelnetProperties properties, boolean syncWithNotify, Boolean isShared) {
        TelnetRemoteConfigDBModel model = ServiceLocator.getInstance().getTelnetConfigDb()
                .getItemByLocalId(localId);
        model.setCharset(properties.getCharset());
        model.setColorScheme(properties.getColorScheme());
        model.setFontSize(properties.getFontSize());
        model.setPort(properties.getPort());

        if (new FeatureFlags().isCredentialsSharingEnabled() && isShared != null) {
            updateSharedIdentity(localId, properties, isShared);
        }

        updateConfigIdentity(localId, properties);

        if (!model.isShared() || AppStorage.getInstance().hasSharedEditPermission()) {
            ServiceLocator.getInstance().getTelnetConfigApi().putItem(model);
        }
        return model.getIdInDatabase();
    }

    /**
     * A link whose identity changes is replaced (the link row has no identity setter); a link
     * whose identity is gone is deleted; a new identity gets a new link.
     */
    private static void updateConfigIdentity(long localId, TelnetProperties properties) {
        TelnetConfigIdentityDBModel link = ServiceLocator.getInstance().getTelnetConfigIdentityDb()
                .findItemByTelnetConfigId(localId);
        Long identityId;
        if (link != null) {
            identityId = IdentityManager.updateTelnetIdentity(link.getIdentityId(), properties);
            if (identityId != null && identityId == link.getIdentityId()) {
                return;
            }
            ServiceLocator.getInstance().getTelnetConfigIdentityApi().deleteItem(link);
        } else if (properties.getIdentity() != null) {
            identityId = IdentityManager.saveIdentity(properties.getIdentity());
            properties.getIdentity().setId(identityId);
        } else {
            return;
        }
        if (identityId != null) {
            ServiceLocator.getInstance().getTelnetConfigIdentityApi()
                    .postItem(new TelnetConfigIdentityDBModel(localId, identityId));
        }
    }

    /**
     * True creates or updates the shared link (a null update result removes it); false removes
     * it and restores the personal link.
     */
    public static void updateSharedIdentity(long localId, TelnetProperties properties, Boolean isShared) {
        if (!isShared) {
            SharedIdentities.Companion.unshareTelnetIdentity(localId);
            return;
        }
        SharedTelnetConfigIdentityDBModel sharedLink = ServiceLocator.getInstance()
                .getSharedTelnetConfigIdentityDb().findItemBySharedTelnetConfigId(localId);
        Long identityId;
        if (sharedLink == null) {
            identityId = IdentityManager.saveIdentity(properties.getIdentity());
        } else {
            identityId = IdentityManager.updateTelnetIdentity(sharedLink.getIdentityId(), properties);
            if (identityId != null && identityId == sharedLink.getIdentityId()) {
                return;
            }
            ServiceLocator.getInstance().getSharedTelnetConfigIdentityApi().deleteItem(sharedLink);
        }
        if (identityId != null) {
            ServiceLocator.getInstance().getSharedTelnetConfigIdentityApi()
                    .postItem(new SharedTelnetConfigIdentityDBModel(localId, identityId));
        }
    }
}
