/*
 * Stores, edits and removes rows in the local terminal config table; HostManager calls it for the
 * local config of local hosts.
 */
package app.hostgroup;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.config.LocalConfigDBModel;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

public class LocalConfigManager {

    public static Long saveLocalConfig(LocalProperties properties) {
        // No properties means no config, and HostManager stores the returned null as the host's
        // local config id.
        if (properties == null) return null;
        LocalConfigDBModel localConfigDBModel = properties.toDBModel();
        return ServiceLocator.getInstance().getLocalConfigDb().add(localConfigDBModel);
    }

    private static LocalConfigDBModel applyLocalProperties(LocalConfigDBModel lcModel, LocalProperties lcProperties) {
        lcModel.setCharset(lcProperties.getCharset());
        lcModel.setColorScheme(lcProperties.getColorScheme());
        lcModel.setFontSize(lcProperties.getFontSize());
        lcModel.setLocalShellPath(lcProperties.getLocalPath());
        lcModel.setLocalShellArgc(lcProperties.getLocalArgv());
        return lcModel;
    }

    /**
     * Loads the row, overwrites charset, colour scheme, font size, shell path and arguments,
     * adjusts the startup snippet, then writes the row back under the same local id.
     */
    public static long updateLocalConfig(long oldId, LocalProperties properties) {
        LocalConfigDBModel localConfig = ServiceLocator.getInstance().getLocalConfigDb().getItemByLocalId(oldId);
        localConfig = applyLocalProperties(localConfig, properties);
        // A different new snippet replaces the stored one, no new snippet clears it, and a new
        // snippet where none was stored is set. For example, stored 5 and new 7 gives 7, while
        // stored 5 and new 5 matches no branch and stays 5.
        if (properties.getStartupSnippet() != null &&
                localConfig.getStartupSnippetId() != null &&
                properties.getStartupSnippet().getId() != localConfig.getStartupSnippetId().longValue()
        ) {
            localConfig.setStartupSnippetId(properties.getStartupSnippet().getId());
        } else if (properties.getStartupSnippet() == null) {
            localConfig.setStartupSnippetId(null);
        } else if (localConfig.getStartupSnippetId() == null) {
            localConfig.setStartupSnippetId(properties.getStartupSnippet().getId());
        }
        ServiceLocator.getInstance().getLocalConfigDb().editByLocalId(oldId, localConfig.toContentValues());
        // Returns the id of the loaded row, which HostManager stores as the host's local config
        // id.
        return localConfig.getId();
    }

    /**
     * The method deletes local config in the local db only
     */
    public static void deleteLocalConfig(long id) {
        ServiceLocator.getInstance().getLocalConfigDb().removeItemByLocalId(id);
    }
}
