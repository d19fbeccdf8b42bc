/*
 * Creates, updates and deletes hosts together with the SSH, telnet and local config rows, tag
 * links, chain entries and sharing state that hang off them. addHost and updateHostWithChain write
 * the config rows first and then store the host row that points at them by id, while deleteHost
 * removes those dependents before the host row itself. Host rows and tag links go through the API
 * adapters, and stored rows are read through the DB adapters. Without sharing access, a shared
 * host is not deleted, its host row is not rewritten on update, and a requested change of its
 * shared flag falls back to the stored value.
 */
package app.hostgroup;

import android.text.TextUtils;

import app.exceptions.SyncException;
import app.groups.SharingHelper;
import app.util.DateFormatter;
import app.util.FeatureFlags;
import app.util.HostListSerializer;
import app.util.SharedGroupResolver;

import app.analytics.AvoAnalytics;

import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.adapters.HostsApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TagHostApiAdapter;

import connection.ConnectionType;
import connection.SessionLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class HostManager {
    private SharedGroupResolver sharingHelper = new SharedGroupResolver();
    HostsDBAdapter hostsDb = ServiceLocator.getInstance().getHostsDb();
    GroupDBAdapter groupDb = ServiceLocator.getInstance().getGroupDb();
    private final HostsApiAdapter hostsApi = ServiceLocator.getInstance().getHostsApi();
    TagHostDBAdapter tagHostDb = ServiceLocator.getInstance().getTagHostDb();
    private final TagHostApiAdapter tagHostApi = ServiceLocator.getInstance().getTagHostApi();
    /**
     * Only addHost starts a full sync through this helper; updateHost uses the cached helper from
     * ServiceLocator instead.
     */
    private SyncServiceHelper syncHelper;
    private final SharingHelper sharingSync = new SharingHelper();

    /**
     * Strips hostId from every non-deleted chain whose serialized host list contains it, marks
     * that chain as updated and writes it back keyed by the chain's SSH config id.
     */
    private void removeHostFromChains(long hostId) {
        List<ChainHostsDBModel> chainHostsList = ServiceLocator.getInstance()
                .getChainHostsDb().getItemListWhichNotDeleted();
        for (ChainHostsDBModel chainHostsDBModel : chainHostsList) {
            ArrayList<Long> hostListChainIds = HostListSerializer
                    .deserialize(chainHostsDBModel.getChainigHosts());
            if (hostListChainIds.contains(hostId)) {
                // hostId is a primitive long, so this resolves to remove(Object) on the boxed
                // value and drops the first equal entry; it is not treated as an index.
                hostListChainIds.remove(hostId);
                chainHostsDBModel.setChainigHosts(HostListSerializer
                        .serialize(hostListChainIds));
                chainHostsDBModel.setStatus(SyncableModel.STATUS_UPDATED);
                ServiceLocator.getInstance().getChainHostsDb()
                        .editByConfigId(
                                chainHostsDBModel.getSshConfigId(),
                                chainHostsDBModel.toContentValues()
                        );
            }
        }
    }

    /**
     * Picks a label: the alias when set, else the bare host, user@host or user@host:port. Only SSH
     * hosts supply a user and port, so every other type falls through to the bare host because
     * user stays empty. Example: no alias, SSH user root, host srv, port 2222 gives root@srv:2222,
     * and port null or 0 gives root@srv.
     */
    public static String getDisplayName(Host host) {
        if (!TextUtils.isEmpty(host.getAlias())) {
            return host.getAlias();
        }

        Integer port = 0;
        String user = "";

        if (host.getType() == ConnectionType.ssh) {
            user = host.getSafeSshProperties().getUser();
            port = host.getSafeSshProperties().getPort();
        }

        if (TextUtils.isEmpty(user)) {
            return host.getHost();
        }
        if (port == null || port == 0) {
            return String.format("%s@%s", user, host.getHost());
        }

        // Locale.ENGLISH keeps the %d port in ASCII digits whatever the device locale is.
        return String.format(Locale.ENGLISH, "%s@%s:%d", user, host.getHost(), port);
    }

    /**
     * Reports success only when the put touched exactly one row. A shared host without sharing
     * access is not written but still counts as saved, so the caller does not treat it as a
     * failure.
     */
    private boolean saveHost(HostDBModel model) {
        if (model.isShared() && !AppStorage.getInstance().hasSharingAccess()) {
            return true;
        }
        return hostsApi.putItem(model) == 1;
    }

    /**
     * Uses the same sharing guard as saveHost, so the tags of a shared host stay as they are when
     * the user lacks sharing access.
     */
    private void saveTags(HostDBModel model, long hostId, List<TagDBModel> tags) {
        if (model.isShared() && !AppStorage.getInstance().hasSharingAccess()) {
            return;
        }
        HostTagSync.saveHostTags(hostId, tags);
    }

    public HostManager(SyncServiceHelper syncHelper) {
        this.syncHelper = syncHelper;
    }

    HostManager() {
    }

    /**
     * Creates a host and returns its new local id. The config rows are saved first so that their
     * ids can go into the host row, and tags and sharing are applied only after postItem has
     * produced the host id.
     */
    public int addHost(Host host, ChainingHost chainingHost, List<TagDBModel> tagDBModels) {
        host.setInteractionDate(DateFormatter.formatDisplayDate(new Date()));
        String credentialsMode = host.getCredentialsMode();
        boolean isSharedCredentials = false;

        // Credentials are stored as shared only when the feature flag is on, the host's group is
        // shared and the resolved credentials mode counts as shared; if any of these is false they
        // stay private.
        boolean isCredentialsSharingEnabled = new FeatureFlags().isCredentialsSharingEnabled();
        boolean isGroupShared = host.getGroup() != null && host.getGroup().isShared();
        if(isCredentialsSharingEnabled
                && isGroupShared
                && CredentialsSharingActivity.Companion.isSharedCredentialsMode(sharingHelper.resolveCredentialsMode(host))){
            isSharedCredentials = true;
        }

        Long sshConfigId = SshConfigSync.saveSshConfig(host.getSshProperties(), isSharedCredentials);
        Long localConfigId = LocalConfigManager.saveLocalConfig(host.getLocalProperties());

        Long telnetId = TelnetConfigSync.saveTelnetConfig(host.getTelnetProperties(), isSharedCredentials);

        // The chain is tied to the new SSH config id, so it is synced only when an SSH config was
        // actually saved.
        if (sshConfigId != null && chainingHost != null) {
            chainingHost.setSshConfigId(sshConfigId);
            ChainHostsSync.syncChainHosts(chainingHost);
        }
        Long groupId;
        if (host.getGroup() != null) {
            groupId = host.getGroup().getIdInDatabase();
            // A group with no positive local id has not been stored yet, so it is inserted first
            // and the host points at the id that the insert returns.
            if (groupId <= 0) {
                GroupDBAdapter groupDb = ServiceLocator.getInstance().getGroupDb();
                groupId = groupDb.add(host.getGroup());
            }
        } else {
            groupId = null;
        }
        HostDBModel hostDBModel = host.toDBModel(
                sshConfigId,
                telnetId,
                localConfigId,
                groupId,
                host.getRecentConnectionDate(),
                host.getInteractionDate(),
                credentialsMode
        );
        // The id returned by postItem is the one used for tags, for sharing and as the return
        // value.
        Long hostId = hostsApi.postItem(hostDBModel);

        HostTagSync.saveHostTags(hostId, tagDBModels);

        // Sharing follows the group as re-read from the database by the host row's group id, not
        // the in-memory group object.
        if (AppStorage.getInstance().isSharingSyncEnabled() && isSharingAvailable()) {
            boolean isSharingEnable = false;
            GroupDBModel group = hostDBModel.getGroupId() != null ? ServiceLocator.getInstance().getGroupDb()
                    .getItemByLocalId(hostDBModel.getGroupId()) : null;
            if (group != null && group.isShared()) {
                isSharingEnable = true;
            }
            sharingSync.syncHostSharing(hostId, isSharingEnable);
        }
        syncHelper.startFullSync();

        // Local-terminal hosts are not reported to analytics.
        if (!host.getHostType().equals(SessionLocation.local))
            AvoAnalytics.getInstance().trackHostCreated(
                    host.isShared(),
                    AppStorage.getInstance().isProUser(),
                    AppStorage.getInstance().isTeamUser(),
                    AppStorage.getInstance().isTrialUser()
            );

        // intValue narrows the long id, so an id above Integer.MAX_VALUE would wrap.
        return hostId.intValue();
    }

    /**
     * Removes the dependents first: the SSH config and chain entries, the local and telnet
     * configs, the tag links and the sharing state. The host row is deleted last.
     */
    public void deleteHost(long id) {
        // The SFTP session is closed before any check, so it is dropped even when the shared-host
        // guard below returns early.
        SessionManager.getInstance().disconnectHostSftpSession(id);

        HostDBModel hostDB = hostsDb.getItemByLocalId(id);
        // A shared host cannot be deleted without sharing access; the method returns with no rows
        // removed.
        if (hostDB.isShared() && !isSharingAvailable()) {
            return;
        }
        if (hostDB.getSshConfigId() != null) {
            SshConfigSync.deleteSshConfig(hostDB.getSshConfigId());
            removeHostFromChains(id);
        }

        if (hostDB.getLocalConfigId() != null) {
            LocalConfigManager.deleteLocalConfig(hostDB.getLocalConfigId());
        }

        if (hostDB.getTelnetConfigId() != null) {
            TelnetConfigSync.deleteTelnetConfig(hostDB.getTelnetConfigId());
        }

        // Tag links are found by scanning every non-deleted link for this host id, and each match
        // is deleted through the API adapter.
        for (TagHostDBModel model : tagHostDb.getItemListWhichNotDeleted()) {
            if (model.getHostId() == id) {
                tagHostApi.deleteItem(model);
            }
        }

        // Recomputes and applies the sharing state while the host row still exists, before it is
        // deleted below.
        if (hostDB.isShared() && isSharingAvailable()) {
            sharingSync.applyState(sharingSync.createState());
        }
        hostsApi.deleteItem(hostDB);
    }

    /**
     * Keeps the host's current tags. It loads the tag of every non-deleted tag link whose filter
     * reads like host_id=12 AND status!=<deleted status>, then passes those tags to
     * updateHostWithChain with no chain. A full sync through the cached helper starts only if the
     * host row was saved.
     */
    public boolean updateHost(long oldDBid, Host host) throws SyncException {

        List<TagHostDBModel> tagHosts = ServiceLocator.getInstance().getTagHostDb()
                .getItemList(String.format(
                        "%s=%s AND %s!=%s",
                        "host_id",
                        oldDBid,
                        "status",
                        SyncableModel.STATUS_DELETED
                ));

        List<TagDBModel> tags = new ArrayList<>();
        for (TagHostDBModel model : tagHosts) {
            tags.add(ServiceLocator.getInstance().getTagDb().getItemByLocalId(model.getTagId()));
        }
        boolean hostSaved = updateHostWithChain(oldDBid, host, null, tags);
        if (hostSaved) {
            ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
        }
        return hostSaved;
    }

    /**
     * Applies an edited Host onto the stored row oldDBId. Local hosts touch only the local config
     * and remote hosts only the SSH and telnet configs. In each slot an existing config is deleted
     * when the new properties are null and updated when they are present, and a new one is created
     * when there was none. Throws SyncException when the stored host is missing.
     */
    public boolean updateHostWithChain(long oldDBId, Host host, ChainingHost chainingHost, List<TagDBModel> tags) throws SyncException {
        HostDBModel hostDBModel = hostsDb.getItemByLocalId(oldDBId);

        if (hostDBModel == null) {
            throw new SyncException("Old Host DB is not found");
        }

        boolean isShared = host.isShared();
        // Without sharing access the shared flag cannot change, so a request to flip it keeps the
        // stored value.
        if (!isSharingAvailable() && host.isShared() != hostDBModel.isShared()) {
            isShared = hostDBModel.isShared();
        }

        GroupDBModel hostGroup = host.getGroup();
        boolean isGroupShared = false;
        if (hostGroup != null) {
            isGroupShared = host.getGroup().isShared();
        }
        host.setId(oldDBId);

        // patchHostDBModel builds the new row from the stored one; the interaction date, shared
        // flag and credentials mode are then set explicitly.
        HostDBModel newDBModel = host.patchHostDBModel(hostDBModel);
        newDBModel.setInteractionDate(DateFormatter.formatDisplayDate(new Date()));
        newDBModel.setShared(isShared);
        newDBModel.setCredentialsMode(host.getCredentialsMode());
        if (host.getHostType() == SessionLocation.local) {
            if (hostDBModel.hasLocalConfig()) {
                if (host.getLocalProperties() == null) {
                    LocalConfigManager.deleteLocalConfig(hostDBModel.getLocalConfigId());
                    newDBModel.setLocalConfigId(null);
                } else {
                    Long localConfigId = LocalConfigManager.updateLocalConfig(
                            hostDBModel.getLocalConfigId(),
                            host.getLocalProperties()
                    );
                    newDBModel.setLocalConfigId(localConfigId);
                }
            } else {
                Long localConfigId;
                if (host.getLocalProperties() != null) {
                    localConfigId = LocalConfigManager.saveLocalConfig(host.getLocalProperties());
                } else {
                    localConfigId = null;
                }
                newDBModel.setLocalConfigId(localConfigId);
            }
        } else if (host.getHostType() == SessionLocation.remote) {
            if (hostDBModel.hasSshConfig()) {
                if (host.getSshProperties() == null) {
                    SshConfigSync.deleteSshConfig(hostDBModel.getSshConfigId());
                    newDBModel.setSshConfigId(null);
                } else {
                    long id = hostDBModel.getSshConfigId();
                    // Per-host credential sharing needs both the resolved shared flag and a shared
                    // credentials mode; the group's shared state is passed separately.
                    boolean isEnabledForCurrentHost = isShared && CredentialsSharingActivity.Companion.isSharedCredentialsMode(host.getCredentialsMode());
                    Long sshConfigId =
                            SshConfigSync.updateSshConfig(id, host.getSshProperties(), isGroupShared, isEnabledForCurrentHost);
                    // The chain is re-linked to the id returned by the update, which also becomes
                    // the host's SSH config id.
                    if (chainingHost != null) {
                        chainingHost.setSshConfigId(sshConfigId);
                        ChainHostsSync.syncChainHosts(chainingHost);
                    }
                    newDBModel.setSshConfigId(sshConfigId);
                }
            } else {
                // With no SSH config yet, one is created under the same shared-credentials rule as
                // addHost, and the chain, if given, is linked to it.
                Long sshConfigId;
                if (host.getSshProperties() != null) {
                    boolean isSharedCredentials = false;
                    boolean isCredentialsSharingEnabled = new FeatureFlags().isCredentialsSharingEnabled();
                    boolean isHostGroupShared = host.getGroup() != null
                            ? host.getGroup().isShared()
                            : false;
                    if (isCredentialsSharingEnabled
                            && isHostGroupShared
                            && CredentialsSharingActivity.Companion.isSharedCredentialsMode(sharingHelper.resolveCredentialsMode(host))) {
                        isSharedCredentials = true;
                    }
                    sshConfigId = SshConfigSync.saveSshConfig(host.getSshProperties(), isSharedCredentials);
                    if (chainingHost != null) {
                        chainingHost.setSshConfigId(sshConfigId);
                        ChainHostsSync.syncChainHosts(chainingHost);
                    }
                } else {
                    sshConfigId = null;
                }
                newDBModel.setSshConfigId(sshConfigId);
            }

            if (hostDBModel.hasTelnetConfig()) {
                if (host.getTelnetProperties() == null) {
                    TelnetConfigSync.deleteTelnetConfig(hostDBModel.getTelnetConfigId());
                    newDBModel.setTelnetConfigId(null);
                } else {
                    long telnetConfigId = hostDBModel.getTelnetConfigId();
                    // The credentials mode is read back from newDBModel, which was set from host
                    // above, so it matches the value used in the SSH branch.
                    boolean isEnabledForCurrentHost = isShared && CredentialsSharingActivity.Companion.isSharedCredentialsMode(newDBModel.getCredentialsMode());
                    newDBModel.setTelnetConfigId(
                            TelnetConfigSync.updateTelnetConfig(
                                    telnetConfigId,
                                    host.getTelnetProperties(),
                                    isGroupShared,
                                    isEnabledForCurrentHost
                            )
                    );
                }
            } else {
                Long telnetConfigId;

                if (host.getTelnetProperties() != null) {
                    // Applies the same shared-credentials rule as addHost when creating a telnet
                    // config.
                    boolean isSharedCredentials = false;
                    boolean isCredentialsSharingEnabled = new FeatureFlags().isCredentialsSharingEnabled();
                    boolean isHostGroupShared = host.getGroup() != null
                            ? host.getGroup().isShared()
                            : false;
                    if (isCredentialsSharingEnabled
                            && isHostGroupShared
                            && CredentialsSharingActivity.Companion.isSharedCredentialsMode(sharingHelper.resolveCredentialsMode(host))) {
                        isSharedCredentials = true;
                    }

                    telnetConfigId = TelnetConfigSync.saveTelnetConfig(host.getTelnetProperties(), isSharedCredentials);
                } else {
                    telnetConfigId = null;
                }
                newDBModel.setTelnetConfigId(telnetConfigId);
            }
        }

        // Open terminal sessions of this host get the new colour scheme at once; no other property
        // is copied to them.
        for (ActiveConnection terminalConnection : SessionManager.getInstance().getActiveTerminalConnection()) {
            if (terminalConnection.getHostId() != null && terminalConnection.getHostId().equals(oldDBId)) {
                if (host.getSshProperties() != null && terminalConnection.getSshProperties() != null) {
                    terminalConnection.getSshProperties().setColorScheme(host.getSshProperties().getColorScheme());
                }
                if (host.getTelnetProperties() != null && terminalConnection.getTelnetProperties() != null) {
                    terminalConnection.getTelnetProperties().setColorScheme(host.getTelnetProperties().getColorScheme());
                }
                if (host.getLocalProperties() != null && terminalConnection.getLocalProperties() != null) {
                    terminalConnection.getLocalProperties().setColorScheme(host.getLocalProperties().getColorScheme());
                }
            }
        }

        // The config rows above are already written at this point; a false result leaves them in
        // place and skips only tags and sharing.
        boolean hostSaved = saveHost(newDBModel);
        if (hostSaved) {
            // Tags are written against oldDBId, the id the host keeps.
            saveTags(newDBModel, oldDBId, tags);

            // Sharing is synced with the resolved isShared flag, not the one requested on host.
            if (AppStorage.getInstance().isSharingSyncEnabled() && isSharingAvailable()) {
                boolean isSharingEnable = isShared;
                sharingSync.syncHostSharing(newDBModel.getIdInDatabase(), isSharingEnable);
            }
        }
        return hostSaved;
    }

    // Collects ids of chained hosts that are not shared within the given root group
    Long[] collectChainedHostIds(Long lastId, Long hostGroupId, ChainingHost chainingHost, boolean isSharingEnable) {
        // ids is a set, so a host reached through several chain paths is returned once.
        Set<Long> ids = new HashSet<>();
        HashSet<Long> hostSet = new HashSet<>();
        // A null lastId leaves the seed set passed to collectChainHosts empty.
        if (lastId != null) {
            hostSet.add(lastId);
        }
        ChainingHost chainHosts = HostManagerAsyncWrapperKt.collectChainHosts(
                hostSet,
                chainingHost.getSshConfigId(),
                chainingHost.getHostList(),
                ServiceLocator.getInstance().getChainHostsDb()
        );
        if (chainHosts != null) {
            for (Host host : chainHosts.getHostList()) {
                Long hostRootGroupId = null;
                if (host.getGroup() != null) {
                    hostRootGroupId = HostManagerAsyncWrapperKt.findRootGroupId(host.getGroup().getIdInDatabase(), groupDb);
                }
                // Nothing is collected when isSharingEnable is false. Otherwise a chained host is
                // collected if it is not shared, has no group, or has a root group different from
                // hostGroupId; for example, a shared host whose root group equals hostGroupId is
                // left out.
                if (isSharingEnable && (!host.isShared() || hostRootGroupId == null || !hostRootGroupId.equals(hostGroupId))) {
                    ids.add(host.getId());
                }
            }
        }
        // Returns an empty array when collectChainHosts gives null or when no host matches.
        return ids.toArray(new Long[0]);
    }

    private boolean isSharingAvailable() {
        return AppStorage.getInstance().hasSharingAccess();
    }
}
