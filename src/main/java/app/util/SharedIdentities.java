/*
 * Copies SSH and Telnet identity links between the private tables and the shared credential tables
 * when a group is shared or unshared. It also marks groups as shared when an identity they depend
 * on is involved. The shared state is a set of static adapters, each fetched once from
 * ServiceLocator; the nested SharedIdentitySync singleton, Companion, does all the work and
 * reaches the adapters through the static getters. Sharing walks a group, then its hosts, then its
 * subgroups recursively, and posts a shared link for each config that has a private link.
 * Unsharing walks the same tree. It deletes each shared link and first posts a private link in its
 * place when none exists and the sharing flag is on. Two helpers check whether an SSH key is
 * reached through a proxy's identity, in bulk or in full-data sync payloads.
 */
package app.util;

import app.groups.SharingHelper;
import app.hostgroup.SshConfigSync;
import app.hostgroup.TelnetConfigSync;
import app.repositories.HostDBRepository;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.database.models.credentialssharing.SharedSshConfigIdentityDBModel;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.navigation.CredentialsSharingActivity;
import com.server.auditor.ssh.client.synchronization.api.adapters.SshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.TelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedSshConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing.SharedTelnetConfigIdentityApiAdapter;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityBulk;
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyBulk;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData;
import com.server.auditor.ssh.client.synchronization.api.submodels.WithRecourseId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The class holds one instance of each adapter, fetched during class initialization, so every call
 * through the getters uses the same objects. The class has no per-instance state.
 */
public final class SharedIdentities {
    /**
     * DB adapters are used only for lookups, and API adapters only for postItem, deleteItem and
     * putItem. So reads come from the local tables, while every change goes through the API
     * adapters.
     */
    private static final SharedSshConfigIdentityApiAdapter sharedSshIdentityApiAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityApi();
    private static final SharedTelnetConfigIdentityApiAdapter sharedTelnetIdentityApiAdapter = ServiceLocator.getInstance().getSharedTelnetConfigIdentityApi();
    private static final SharedSshConfigIdentityDBAdapter sharedSshIdentityDbAdapter = ServiceLocator.getInstance().getSharedSshConfigIdentityDb();
    private static final SharedTelnetConfigIdentityDBAdapter sharedTelnetIdentityDbAdapter = ServiceLocator.getInstance().getSharedTelnetConfigIdentityDb();
    private static final SshConfigIdentityDBAdapter sshIdentityDbAdapter = ServiceLocator.getInstance().getSshConfigIdentityDb();
    private static final SshConfigIdentityApiAdapter sshIdentityApiAdapter = ServiceLocator.getInstance().getSshConfigIdentityApi();
    private static final TelnetConfigIdentityDBAdapter telnetIdentityDbAdapter = ServiceLocator.getInstance().getTelnetConfigIdentityDb();
    private static final TelnetConfigIdentityApiAdapter telnetIdentityApiAdapter = ServiceLocator.getInstance().getTelnetConfigIdentityApi();
    /**
     * For a group, the resolve result is passed to CredentialsSharingActivity.isSharingMode. That
     * decides whether shareGroup acts and which flag moveHostsToGroup hands to updateHostSharing.
     */
    private static final SharedGroupResolver helper = new SharedGroupResolver();
    private static final ProxyDBAdapter proxyDbAdapter = ServiceLocator.getInstance().getProxyDb();
    private static final HostsDBAdapter hostsDbAdapter = ServiceLocator.getInstance().getHostsDb();
    private static final HostDBRepository hostDbRepository = ServiceLocator.getInstance().getHostDBRepository();
    private static final GroupDBAdapter groupDbAdapter = ServiceLocator.getInstance().getGroupDb();
    /**
     * isCredentialsSharingEnabled on this instance gates shareGroup, unshareGroup and the restore
     * of private links. moveHostsToGroup builds its own FeatureFlags instead.
     */
    private static final FeatureFlags sharingFeature = new FeatureFlags();
    /**
     * This is the only instance of the nested class, because its constructor is private.
     */
    public static final SharedIdentitySync Companion = new SharedIdentitySync();

    /**
     * The nested class reads every adapter and the flag object through these getters, so it always
     * sees the instances created above.
     */
    public static final FeatureFlags getSharingFeature() {
        return sharingFeature;
    }

    public static final GroupDBAdapter getGroupDbAdapter() {
        return groupDbAdapter;
    }

    public static final HostDBRepository getHostDbRepository() {
        return hostDbRepository;
    }

    public static final HostsDBAdapter getHostsDbAdapter() {
        return hostsDbAdapter;
    }

    public static final ProxyDBAdapter getProxyDbAdapter() {
        return proxyDbAdapter;
    }

    public static final SharedSshConfigIdentityApiAdapter getSharedSshIdentityApiAdapter() {
        return sharedSshIdentityApiAdapter;
    }

    public static final SharedSshConfigIdentityDBAdapter getSharedSshIdentityDbAdapter() {
        return sharedSshIdentityDbAdapter;
    }

    public static final SharedTelnetConfigIdentityApiAdapter getSharedTelnetIdentityApiAdapter() {
        return sharedTelnetIdentityApiAdapter;
    }

    public static final SharedTelnetConfigIdentityDBAdapter getSharedTelnetIdentityDbAdapter() {
        return sharedTelnetIdentityDbAdapter;
    }

    public static final SharedGroupResolver getHelper() {
        return helper;
    }

    public static final SshConfigIdentityApiAdapter getSshIdentityApiAdapter() {
        return sshIdentityApiAdapter;
    }

    public static final SshConfigIdentityDBAdapter getSshIdentityDbAdapter() {
        return sshIdentityDbAdapter;
    }

    public static final TelnetConfigIdentityApiAdapter getTelnetIdentityApiAdapter() {
        return telnetIdentityApiAdapter;
    }

    public static final TelnetConfigIdentityDBAdapter getTelnetIdentityDbAdapter() {
        return telnetIdentityDbAdapter;
    }

    /**
     * Stateless: every method works only through the static adapters and the arguments it is
     * given.
     */
    public static final class SharedIdentitySync {
        private SharedIdentitySync() {
        }

        /**
         * Looks up the private link for the shared link's SSH config, and insertSshIdentity posts
         * a new private link only when that lookup finds nothing. For example, a shared link for
         * config 7 and identity 3, with no private row for config 7, posts a private link for 7
         * and 3. If config 7 already has a private row, nothing is posted, even if that row names
         * another identity. A null argument does nothing.
         */
        private final void restoreSshIdentity(SharedSshConfigIdentityDBModel identity) {
            if (identity != null) {
                insertSshIdentity(getSshIdentityDbAdapter().findItemBySshConfigId(identity.getSshConfigId()), identity.getSshConfigId(), identity.getIdentityId());
            }
        }

        /**
         * Telnet counterpart of restoreSshIdentity: it posts a private link for the shared link's
         * Telnet config and identity only when the config has no private link yet.
         */
        private final void restoreTelnetIdentity(SharedTelnetConfigIdentityDBModel identity) {
            if (identity != null) {
                insertTelnetIdentity(getTelnetIdentityDbAdapter().findItemByTelnetConfigId(identity.getTelnetConfigId()), identity.getTelnetConfigId(), identity.getIdentityId());
            }
        }

        /**
         * Called only from unshareSshIdentity, before the shared link is deleted. With the sharing
         * flag off, the shared link is dropped and no private link is recreated.
         */
        private final void restoreSshIdentityIfSharing(SharedSshConfigIdentityDBModel identity) {
            if (SharedIdentities.getSharingFeature().isCredentialsSharingEnabled()) {
                restoreSshIdentity(identity);
            }
        }

        /**
         * Telnet counterpart: restores the private link only while the sharing flag is on.
         */
        private final void restoreTelnetIdentityIfSharing(SharedTelnetConfigIdentityDBModel identity) {
            if (SharedIdentities.getSharingFeature().isCredentialsSharingEnabled()) {
                restoreTelnetIdentity(identity);
            }
        }

        /**
         * Depth-first over the group tree. It handles the group's own SSH config first, then each
         * host whose group id is this group, then each direct subgroup by recursion. A config with
         * a private identity link gets a shared link posted with the same config and identity ids.
         * A config without a private link, or a missing config id, is skipped.
         */
        private final void shareSshIdentitiesOfGroup(GroupDBModel group) {
            SshConfigIdentityDBModel existingIdentity;
            Long sshConfigId = group.getSshConfigId();
            // The lookup inside the condition runs only when the group has an SSH config id.
            if (sshConfigId != null && (existingIdentity = SharedIdentities.getSshIdentityDbAdapter().findItemBySshConfigId(sshConfigId)) != null) {
                SharedIdentities.getSharedSshIdentityApiAdapter().postItem(new SharedSshConfigIdentityDBModel(existingIdentity.getSshConfigId(), existingIdentity.getIdentityId()));
            }
            // The group's local id is the key for finding both its hosts and its direct subgroups.
            long groupId = group.getIdInDatabase();
            List<HostDBModel> hosts = SharedIdentities.getHostsDbAdapter().getItemsListByGroupId(groupId);
            for (HostDBModel host : hosts) {
                Long sshConfigId2 = host.getSshConfigId();
                if (sshConfigId2 != null) {
                    long id = sshConfigId2.longValue();
                    SshConfigIdentityDBModel existingIdentity2 = SharedIdentities.getSshIdentityDbAdapter().findItemBySshConfigId(Long.valueOf(id));
                    if (existingIdentity2 != null) {
                        SharedIdentities.getSharedSshIdentityApiAdapter().postItem(new SharedSshConfigIdentityDBModel(existingIdentity2.getSshConfigId(), existingIdentity2.getIdentityId()));
                    }
                }
            }
            // Subgroups are found by their parent id, so the recursion reaches every group below
            // the starting one and stops at groups with no children.
            List<GroupDBModel> itemsListByGroupId = SharedIdentities.getGroupDbAdapter().getItemsListByGroupId(groupId);
            for (GroupDBModel subgroup : itemsListByGroupId) {
                shareSshIdentitiesOfGroup(subgroup);
            }
        }

        /**
         * Telnet counterpart of shareSshIdentitiesOfGroup. It uses the same order: the group's own
         * config, then its hosts, then its subgroups recursively.
         */
        private final void shareTelnetIdentitiesOfGroup(GroupDBModel group) {
            TelnetConfigIdentityDBModel existingIdentity;
            Long telnetConfigId = group.getTelnetConfigId();
            if (telnetConfigId != null && (existingIdentity = SharedIdentities.getTelnetIdentityDbAdapter().findItemByTelnetConfigId(telnetConfigId)) != null) {
                SharedIdentities.getSharedTelnetIdentityApiAdapter().postItem(new SharedTelnetConfigIdentityDBModel(existingIdentity.getTelnetConfigId(), existingIdentity.getIdentityId()));
            }
            long groupId = group.getIdInDatabase();
            List<HostDBModel> hosts = SharedIdentities.getHostsDbAdapter().getItemsListByGroupId(groupId);
            for (HostDBModel host : hosts) {
                Long telnetConfigId2 = host.getTelnetConfigId();
                if (telnetConfigId2 != null) {
                    long id = telnetConfigId2.longValue();
                    TelnetConfigIdentityDBModel existingIdentity2 = SharedIdentities.getTelnetIdentityDbAdapter().findItemByTelnetConfigId(Long.valueOf(id));
                    if (existingIdentity2 != null) {
                        SharedIdentities.getSharedTelnetIdentityApiAdapter().postItem(new SharedTelnetConfigIdentityDBModel(existingIdentity2.getTelnetConfigId(), existingIdentity2.getIdentityId()));
                    }
                }
            }
            List<GroupDBModel> itemsListByGroupId = SharedIdentities.getGroupDbAdapter().getItemsListByGroupId(groupId);
            for (GroupDBModel subgroup : itemsListByGroupId) {
                shareTelnetIdentitiesOfGroup(subgroup);
            }
        }

        /**
         * The caller looks up the existing private row and passes it in. A non-null row means the
         * config already has a private link, so nothing is posted; otherwise a new link with the
         * given ids goes through the API adapter.
         */
        private final void insertSshIdentity(SshConfigIdentityDBModel existingIdentity, long sshConfigId, long identityId) {
            if (existingIdentity == null) {
                SshConfigIdentityDBModel item = new SshConfigIdentityDBModel(sshConfigId, identityId);
                SharedIdentities.getSshIdentityApiAdapter().postItem(item);
            }
        }

        /**
         * Telnet counterpart: posts a private link only when the passed existing row is null.
         */
        private final void insertTelnetIdentity(TelnetConfigIdentityDBModel existingIdentity, long telnetConfigId, long identityId) {
            if (existingIdentity == null) {
                TelnetConfigIdentityDBModel item = new TelnetConfigIdentityDBModel(telnetConfigId, identityId);
                SharedIdentities.getTelnetIdentityApiAdapter().postItem(item);
            }
        }

        /**
         * Walks the tree in the same order as shareSshIdentitiesOfGroup. It calls
         * unshareSshIdentity for every SSH config id it finds, without looking for a private link
         * first. A config with no shared link is a no-op inside unshareSshIdentity.
         */
        private final void unshareSshIdentitiesOfGroup(GroupDBModel group) {
            Long sshConfigId = group.getSshConfigId();
            if (sshConfigId != null) {
                unshareSshIdentity(sshConfigId.longValue());
            }
            long groupId = group.getIdInDatabase();
            List<HostDBModel> hosts = SharedIdentities.getHostsDbAdapter().getItemsListByGroupId(groupId);
            for (HostDBModel host : hosts) {
                Long sshConfigId2 = host.getSshConfigId();
                if (sshConfigId2 != null) {
                    unshareSshIdentity(sshConfigId2.longValue());
                }
            }
            List<GroupDBModel> subgroups = SharedIdentities.getGroupDbAdapter().getItemsListByGroupId(groupId);
            for (GroupDBModel subgroup : subgroups) {
                unshareSshIdentitiesOfGroup(subgroup);
            }
        }

        /**
         * Telnet counterpart: unshares the Telnet config of the group, then of each host, then of
         * each subgroup by recursion.
         */
        private final void unshareTelnetIdentitiesOfGroup(GroupDBModel group) {
            Long telnetConfigId = group.getTelnetConfigId();
            if (telnetConfigId != null) {
                unshareTelnetIdentity(telnetConfigId.longValue());
            }
            long groupId = group.getIdInDatabase();
            List<HostDBModel> hosts = SharedIdentities.getHostsDbAdapter().getItemsListByGroupId(groupId);
            for (HostDBModel host : hosts) {
                Long telnetConfigId2 = host.getTelnetConfigId();
                if (telnetConfigId2 != null) {
                    unshareTelnetIdentity(telnetConfigId2.longValue());
                }
            }
            List<GroupDBModel> subgroups = SharedIdentities.getGroupDbAdapter().getItemsListByGroupId(groupId);
            for (GroupDBModel subgroup : subgroups) {
                unshareTelnetIdentitiesOfGroup(subgroup);
            }
        }

        // Takes the part after the last '/' of a resource path as a number, or -1 if it is not one.
        private final long extractIdFromPath(String idPath) {
            // For "key/42" the last '/' is at index 3, so substring(4) is "42" and the result is
            // 42. A path with no '/' gives an index of -1, so the whole string is parsed; "abc"
            // then yields -1.
            String sub = idPath.substring(idPath.lastIndexOf('/') + 1);
            Long resourceId = StringsKt.toLongOrNull(sub);
            return resourceId != null ? resourceId.longValue() : -1L;
        }

        /**
         * Loads the full connection for the host. For each protocol the connection has properties
         * for, it passes the host's config id, those properties and the flag to SshConfigSync or
         * TelnetConfigSync.updateSharedIdentity. A host with no stored connection is left
         * unchanged.
         */
        private final void updateHostSharing(HostDBModel host, boolean isSharing) {
            BaseConnection connection = SharedIdentities.getHostDbRepository().getHost(host.getIdInDatabase());
            if (connection != null) {
                SshProperties sshProperties = connection.getSshProperties();
                if (sshProperties != null) {
                    Number sshConfigId = host.getSshConfigId();
                    SshConfigSync.updateSharedIdentity(sshConfigId.longValue(), sshProperties, isSharing);
                }
                TelnetProperties telnetProperties = connection.getTelnetProperties();
                if (telnetProperties != null) {
                    Number telnetConfigId = host.getTelnetConfigId();
                    TelnetConfigSync.updateSharedIdentity(telnetConfigId.longValue(), telnetProperties, isSharing);
                }
            }
        }

        /**
         * Scans in memory every shared SSH link that is not marked deleted and returns the first
         * one whose config id matches. It returns null when none matches or the list is empty.
         */
        public final SharedSshConfigIdentityDBModel findSharedSshIdentity(long sshConfigId) {
            Iterable identities = SharedIdentities.getSharedSshIdentityDbAdapter().getItemListWhichNotDeleted();
            Iterator it = identities.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                SharedSshConfigIdentityDBModel identity = (SharedSshConfigIdentityDBModel) obj;
                if (identity.getSshConfigId() == sshConfigId) {
                    return (SharedSshConfigIdentityDBModel) obj;
                }
            }
            return null;
        }

        /**
         * Telnet counterpart: an in-memory scan of shared Telnet links that are not marked
         * deleted. It returns the first link with the given config id, or null.
         */
        public final SharedTelnetConfigIdentityDBModel findSharedTelnetIdentity(long telnetConfigId) {
            Iterable identities = SharedIdentities.getSharedTelnetIdentityDbAdapter().getItemListWhichNotDeleted();
            Iterator it = identities.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                SharedTelnetConfigIdentityDBModel identity = (SharedTelnetConfigIdentityDBModel) obj;
                if (identity.getTelnetConfigId() == telnetConfigId) {
                    return (SharedTelnetConfigIdentityDBModel) obj;
                }
            }
            return null;
        }

        /**
         * Works in two passes. First it collects the identities that point at the key; then it
         * returns true as soon as any proxy points at one of them. Bulk references are untyped. A
         * String is a resource path whose numeric tail is compared with a local id. A Number is
         * compared with a server id. Anything else, null included, is skipped.
         */
        public final boolean isSshKeyInUseByBulk(SshKeyBulk sshKey, List<? extends ProxyBulk> proxies, List<? extends IdentityBulk> identities) {
            List<IdentityBulk> identitiesRefersSshKey = new ArrayList<>();
            Iterator it = identities.iterator();
            while (it.hasNext()) {
                IdentityBulk identity = (IdentityBulk) it.next();
                Object sshKeyId = identity.sshKey;
                if (sshKeyId instanceof String) {
                    // Intrinsics.areEqual handles null, so a key without a local id never matches
                    // a parsed id. The contains check keeps the same identity from being collected
                    // twice.
                    if (Intrinsics.areEqual(Long.valueOf(extractIdFromPath((String) sshKeyId)), sshKey.localId) && !identitiesRefersSshKey.contains(identity)) {
                        identitiesRefersSshKey.add(identity);
                    }
                } else if (!(sshKeyId instanceof Number)) {
                    // A reference that is neither a String nor a Number, including null, cannot
                    // name a key.
                    continue;
                } else if (Long.valueOf(((Number) sshKeyId).longValue()).equals(sshKey.id) && !identitiesRefersSshKey.contains(identity)) {
                    // Long.equals needs the other side to be a Long of the same value, so a key
                    // with a null server id never matches here.
                    identitiesRefersSshKey.add(identity);
                }
            }
            Iterator it2 = proxies.iterator();
            while (it2.hasNext()) {
                ProxyBulk proxy = (ProxyBulk) it2.next();
                Object identityId = proxy.identity;
                if (identityId instanceof String) {
                    // The proxy's identity path is cut to its numeric tail and compared with each
                    // collected identity's local id. For example, "identity/9" matches an identity
                    // whose localId is 9.
                    Long idSuffix = Long.valueOf(extractIdFromPath((String) identityId));
                    Iterator it3 = identitiesRefersSshKey.iterator();
                    while (it3.hasNext()) {
                        IdentityBulk identity2 = (IdentityBulk) it3.next();
                        if (Intrinsics.areEqual(idSuffix, identity2.localId)) {
                            return true;
                        }
                    }
                } else {
                    if (!(identityId instanceof Number)) {
                        continue;
                    }
                    // A numeric proxy reference is compared with the server id of each collected
                    // identity instead of its local id.
                    long idSuffix2 = ((Number) identityId).longValue();
                    Iterator it4 = identitiesRefersSshKey.iterator();
                    while (it4.hasNext()) {
                        IdentityBulk identity3 = (IdentityBulk) it4.next();
                        if (Long.valueOf(idSuffix2).equals(identity3.id)) {
                            return true;
                        }
                    }
                }
            }
            // Also reached when no identity refers to the key, because the inner loops then have
            // nothing to match.
            return false;
        }

        /**
         * The same two-pass check as isSshKeyInUseByBulk, but with typed WithRecourseId
         * references. Their getId values are compared directly with the key id and the identity
         * ids, so no path parsing is needed. Null references on identities or proxies are skipped.
         */
        public final boolean isSshKeyInUseByFullData(SshKeyFullData sshKey, List<? extends ProxyFullData> proxies, List<? extends IdentityFullData> identities) {
            List identitiesRefersSshKey = new ArrayList();
            Iterator it = identities.iterator();
            while (it.hasNext()) {
                IdentityFullData identity = (IdentityFullData) it.next();
                WithRecourseId sshKeyId = identity.getSshKeyId();
                if (sshKeyId != null && Intrinsics.areEqual(sshKeyId.getId(), sshKey.getId()) && !identitiesRefersSshKey.contains(identity)) {
                    identitiesRefersSshKey.add(identity);
                }
            }
            Iterator it2 = proxies.iterator();
            while (it2.hasNext()) {
                ProxyFullData proxy = (ProxyFullData) it2.next();
                WithRecourseId identityId = proxy.getIdentityId();
                if (identityId != null) {
                    Long id = identityId.getId();
                    Iterator it3 = identitiesRefersSshKey.iterator();
                    while (it3.hasNext()) {
                        IdentityFullData identity2 = (IdentityFullData) it3.next();
                        if (Intrinsics.areEqual(id, identity2.getId())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Does nothing unless the sharing flag is on and the resolver puts the group in sharing
         * mode. When both hold, SSH links for the whole subtree are shared first, then Telnet
         * links.
         */
        public final void shareGroup(GroupDBModel groupDBModel) {
            if (SharedIdentities.getSharingFeature().isCredentialsSharingEnabled() && CredentialsSharingActivity.Companion.isSharingMode(SharedIdentities.getHelper().resolve(groupDBModel))) {
                shareSshIdentitiesOfGroup(groupDBModel);
                shareTelnetIdentitiesOfGroup(groupDBModel);
            }
        }

        /**
         * Checks only the sharing flag, not the group's sharing mode. Because the flag is on
         * whenever the walk runs, restoring private links inside it also passes that same check.
         */
        public final void unshareGroup(GroupDBModel groupDBModel) {
            if (SharedIdentities.getSharingFeature().isCredentialsSharingEnabled()) {
                unshareSshIdentitiesOfGroup(groupDBModel);
                unshareTelnetIdentitiesOfGroup(groupDBModel);
            }
        }

        /**
         * Finds the shared link for the config. When there is one, it posts the private link (if
         * missing and the flag is on) and then deletes the shared link through the API. A config
         * with no shared link is left as it is.
         */
        public final void unshareSshIdentity(long sshConfigId) {
            SharedSshConfigIdentityDBModel existingIdentity = SharedIdentities.getSharedSshIdentityDbAdapter().findItemBySharedSshConfigId(sshConfigId);
            if (existingIdentity != null) {
                restoreSshIdentityIfSharing(existingIdentity);
                SharedIdentities.getSharedSshIdentityApiAdapter().deleteItem(existingIdentity);
            }
        }

        /**
         * Telnet counterpart: restores the private link when needed, then deletes the shared
         * Telnet link; it does nothing when no shared link exists.
         */
        public final void unshareTelnetIdentity(long telnetConfigId) {
            SharedTelnetConfigIdentityDBModel existingTelnetIdentity = SharedIdentities.getSharedTelnetIdentityDbAdapter().findItemBySharedTelnetConfigId(telnetConfigId);
            if (existingTelnetIdentity != null) {
                restoreTelnetIdentityIfSharing(existingTelnetIdentity);
                SharedIdentities.getSharedTelnetIdentityApiAdapter().deleteItem(existingTelnetIdentity);
            }
        }

        /**
         * Null entries in the array are skipped. For each other local host id, it loads the host
         * and sets its group to the target. When the flag is on, it updates the identity sharing
         * of its SSH and Telnet properties. It then pushes the host through the hosts API and
         * syncs host sharing with the group's isShared value.
         */
        public final void moveHostsToGroup(Long[] hostsToMove, GroupDBModel sharedGroup) {
            SharingHelper sharingHelper = new SharingHelper();
            int length = hostsToMove.length;
            for (int i = 0; i < length; i++) {
                Long item = hostsToMove[i];
                if (item != null) {
                    long hostIdToMove = item.longValue();
                    HostDBModel host = SharedIdentities.getHostsDbAdapter().getItemByLocalId(Long.valueOf(hostIdToMove));
                    host.setGroupId(sharedGroup.getIdInDatabase());
                    if (new FeatureFlags().isCredentialsSharingEnabled()) {
                        // The flag is true when the target group resolves to sharing mode and
                        // false otherwise, so a host moved into a group that is not shared has its
                        // identity sharing turned off.
                        if (CredentialsSharingActivity.Companion.isSharingMode(SharedIdentities.getHelper().resolve(sharedGroup))) {
                            SharedIdentities.Companion.updateHostSharing(host, true);
                        } else {
                            SharedIdentities.Companion.updateHostSharing(host, false);
                        }
                    }
                    // putItem runs after setGroupId and the sharing update, so the host that is
                    // pushed already carries its new group id.
                    ServiceLocator.getInstance().getHostsApi().putItem(host);
                    // This step takes its flag from sharedGroup.isShared(), not from the resolver
                    // result used above, so the two can differ for the same group.
                    sharingHelper.syncHostSharing(hostIdToMove, sharedGroup.isShared());
                }
            }
        }

        /**
         * Calls updateGroup(group, true) for each group that depends on the identity. These are
         * groups whose SSH or Telnet config has a shared link to the identity, and groups whose
         * SSH config goes through a shared proxy using it. They also include the group of any host
         * whose config has such a link. It never passes false, and the same group may be updated
         * more than once.
         */
        public final void refreshSharedGroupsForIdentity(long identityId) {
            List<SharedSshConfigIdentityDBModel> identitiesWithSshConfig = SharedIdentities.getSharedSshIdentityDbAdapter().listAllKindItemsByIdentityId(identityId);
            List<SharedTelnetConfigIdentityDBModel> identitiesWithTelnetConfig = SharedIdentities.getSharedTelnetIdentityDbAdapter().listAllKindItemsByIdentityId(identityId);
            // Builds the where clause for the proxy query. For identity 12 it is "identity_id==12
            // and is_shared==1". copyOf to length 4 leaves the four arguments unchanged.
            String format = String.format("%s==%s and %s==%s", Arrays.copyOf(new Object[]{"identity_id", Long.valueOf(identityId), "is_shared", 1}, 4));
            List proxies = SharedIdentities.getProxyDbAdapter().getItemList(format);
            // Groups and hosts marked deleted are not loaded, so they are never updated here.
            List<GroupDBModel> groups = SharedIdentities.getGroupDbAdapter().getItemListWhichNotDeleted();
            List<HostDBModel> hosts = SharedIdentities.getHostsDbAdapter().getItemListWhichNotDeleted();
            SharingHelper sharingHelpers = new SharingHelper();
            for (GroupDBModel group : groups) {
                // Each matching link triggers its own updateGroup call, so several links that
                // match one group cause several calls.
                for (SharedSshConfigIdentityDBModel identity : identitiesWithSshConfig) {
                    if (group.getSshConfigId() != null) {
                        Long sshConfigId = group.getSshConfigId();
                        if (sshConfigId != null && sshConfigId.longValue() == identity.getSshConfigId()) {
                            sharingHelpers.updateGroup(group, true);
                        }
                    }
                }
                for (SharedTelnetConfigIdentityDBModel identity : identitiesWithTelnetConfig) {
                    if (group.getTelnetConfigId() != null) {
                        Long telnetConfigId = group.getTelnetConfigId();
                        if (telnetConfigId != null && telnetConfigId.longValue() == identity.getTelnetConfigId()) {
                            sharingHelpers.updateGroup(group, true);
                        }
                    }
                }
                // A group is also affected when its SSH config goes through a proxy that uses this identity.
                Iterator it = proxies.iterator();
                while (it.hasNext()) {
                    ProxyDBModel proxy = (ProxyDBModel) it.next();
                    // For each proxy, the group's SSH config row is loaded by its local id, and
                    // its proxy id is compared with the proxy's local id.
                    DbAdapterAbstract sshConfigDb = ServiceLocator.getInstance().getSshConfigDb();
                    if (group.getSshConfigId() != null) {
                        Number sshConfigId = group.getSshConfigId();
                        SshRemoteConfigDBModel sshRemoteConfig = (SshRemoteConfigDBModel) sshConfigDb.getItemByLocalId(sshConfigId.longValue());
                        if (sshRemoteConfig.getProxyId() != null) {
                            Long proxyId = sshRemoteConfig.getProxyId();
                            if (proxyId != null && proxyId.longValue() == proxy.getIdInDatabase()) {
                                sharingHelpers.updateGroup(group, true);
                            }
                        }
                    }
                }
            }
            // Hosts are not updated themselves. The group that holds a matching host is looked up
            // by local id and updated. A host with no group id, or whose group is not found, is
            // skipped. Proxies are not checked for hosts.
            for (HostDBModel host : hosts) {
                for (SharedSshConfigIdentityDBModel identity : identitiesWithSshConfig) {
                    if (host.getSshConfigId() != null) {
                        Long sshConfigId = host.getSshConfigId();
                        if (sshConfigId != null && sshConfigId.longValue() == identity.getSshConfigId()) {
                            Long groupId = host.getGroupId();
                            if (groupId != null) {
                                GroupDBModel sharedGroup = SharedIdentities.getGroupDbAdapter().getItemByLocalId(groupId);
                                if (sharedGroup != null) {
                                    sharingHelpers.updateGroup(sharedGroup, true);
                                }
                            }
                        }
                    }
                }
                for (SharedTelnetConfigIdentityDBModel identity : identitiesWithTelnetConfig) {
                    if (host.getTelnetConfigId() != null) {
                        Long telnetConfigId = host.getTelnetConfigId();
                        if (telnetConfigId != null && telnetConfigId.longValue() == identity.getTelnetConfigId()) {
                            Long groupId = host.getGroupId();
                            if (groupId != null) {
                                GroupDBModel sharedGroup = SharedIdentities.getGroupDbAdapter().getItemByLocalId(groupId);
                                if (sharedGroup != null) {
                                    sharingHelpers.updateGroup(sharedGroup, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
