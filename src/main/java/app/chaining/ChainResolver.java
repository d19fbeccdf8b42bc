/*
 * Walks jump-host chains that are stored per SSH config. A host's chain comes from its own config,
 * or failing that from its group and then its parent groups, and every host in a chain has its own
 * chain pulled in recursively. The recursive pass writes hosts into chainBuilder in reverse order,
 * while resultChain records which hosts were already expanded so each is expanded once per build.
 * Each public build method then reverses the list and drops repeats. Every build starts with
 * reset, so two builds must not overlap on one instance, because they share both fields.
 */
package app.chaining;

import app.repositories.HostDBRepository;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;

/**
 * Resolves the full jump-host chain for hosts and groups.
 */
public final class ChainResolver {

    public interface ChainCallback {
    }

    private final HostDBRepository hostsRepository;
    private final GroupDBAdapter groupRepository;
    private final ChainHostsDBAdapter chainHostsRepository;
    private final ChainCallback callback;

    /**
     * Collects hosts in the reverse of their final order during resolution; after reversal and
     * dedupe it is the object returned.
     */
    private ChainingHost chainBuilder;

    /**
     * Hosts already expanded in the current build; appendChain checks it so that hosts appearing
     * in each other's chains are not expanded again and again.
     */
    private ChainingHost resultChain;

    public ChainResolver(@NotNull HostDBRepository hostsDBRepository, @NotNull GroupDBAdapter groupDBRepository,
            @NotNull ChainHostsDBAdapter chainHostsRepository, @NotNull ChainCallback callback) {
        this.hostsRepository = hostsDBRepository;
        this.groupRepository = groupDBRepository;
        this.chainHostsRepository = chainHostsRepository;
        this.callback = callback;
        this.resultChain = new ChainingHost();
        this.chainBuilder = new ChainingHost();
    }

    private void addHostById(Long id) {
        if (id != null) {
            long longValue = id.longValue();
            Host host = hostsRepository.getHost(id);
            if (host != null) {
                // Inserted at index 0 so that, once the list is reversed, the target host comes
                // after all of its jump hosts.
                chainBuilder.getHostList().add(0, host);
            }
        }
    }

    /**
     * Returns null when the id is null or no group has that local id, which ends the climb up the
     * parent groups.
     */
    private ChainingHost resolveGroupChainById(Long id) {
        ChainingHost host = null;
        if (id != null) {
            GroupDBModel group = groupRepository.getItemByLocalId(id);
            if (group != null) {
                host = resolveGroupChain(group);
            }
        }
        return host;
    }

    private void addHostToChain(Host host) {
        // Recorded before recursing, so a chain that leads back to this host does not expand it a
        // second time.
        resultChain.getHostList().add(host);
        ChainingHost parentChain = resolveHostChain(host);
        if (parentChain != null) {
            appendChain(parentChain);
        }
    }

    private ChainingHost resolveHostChain(Host host) {
        // A chain on the host's own SSH config takes priority; the group chain is used only when
        // that lookup gives null.
        ChainingHost chain = resolveSshConfigChain(host);

        if (chain == null) {
            chain = resolveGroupChain(host.getGroup());
        }
        return chain;
    }

    private ChainingHost resolveGroupChain(GroupDBModel group) {
        if (group == null)
            return null;
        Long sshConfigId = group.getSshConfigId();
        ChainingHost chain = null;
        // A group with no config, or whose config has no stored chain, inherits from its parent;
        // the first ancestor with a chain wins, and null comes back when none has one.
        if (sshConfigId == null) {
            chain = resolveGroupChainById(group.getParentGroupId());
        } else {
            ChainingHost chainHostModelByConfigId = chainHostsRepository.getChainHostAppModelByConfigId(sshConfigId);
            chain = chainHostModelByConfigId == null ? resolveGroupChainById(group.getParentGroupId())
                    : chainHostModelByConfigId;
        }
        return chain;
    }

    private ChainingHost resolveSshConfigChain(Host host) {
        ConnectionProperties sshProperties = host.getSshProperties();
        ChainingHost result = null;
        // Hosts with no SSH properties, or no stored config id, have no direct chain.
        Long dbId = sshProperties != null ? sshProperties.getDbId() : null;
        return dbId != null
                ? chainHostsRepository.getChainHostAppModelByConfigId(dbId)
                : result;
    }

    private void appendChain(ChainingHost chain) {
        // Works on a reversed copy, so the chain object's own list is not reordered.
        ArrayList hosts = new ArrayList();
        hosts.addAll(chain.getHostList());
        CollectionsKt.reverse(hosts);
        // Example: for chain [A, B] where B's own chain is [X], the builder becomes B, X, A, and
        // the later reverse turns this into A, X, B.
        for (Host hostItem : (ArrayList<? extends Host>) hosts) {
            chainBuilder.getHostList().add(hostItem);
            if (!resultChain.getHostList().contains(hostItem))
                addHostToChain(hostItem);
        }
    }

    private void dedupeChain() {
        ArrayList<Host> hostList = chainBuilder.getHostList();
        // LinkedHashSet keeps the first occurrence of each host in list order by Host equality,
        // e.g. [A, X, A, T] becomes [A, X, T].
        Collection destinationCollection = new LinkedHashSet();
        destinationCollection.addAll(hostList);
        chainBuilder.getHostList().clear();
        chainBuilder.getHostList().addAll(destinationCollection);
    }

    private void reset() {
        // New objects rather than cleared lists, so a ChainingHost returned by an earlier build is
        // not changed by this one.
        resultChain = new ChainingHost();
        chainBuilder = new ChainingHost();
    }

    private void trimChainAt(ArrayList<Host> hosts, Host host) {
        ArrayList trimmed = new ArrayList();
        // Keeps hosts from the start up to and including the first occurrence of the target; if
        // the target is absent, the builder is left empty.
        int i = hosts.indexOf(host);
        if (i >= 0) {
            int index = 0;
            while (true) {
                // For [A, T, B] with target T, i is 1, so the loop copies A and T and drops B.
                trimmed.add(hosts.get(index));
                if (index == i)
                    break;
                index++;
            }
        }
        chainBuilder.getHostList().clear();
        chainBuilder.getHostList().addAll(trimmed);
    }

    /**
     * Returns null when the group is unknown or no group up its parent line has a chain; otherwise
     * returns the expanded chain in final order with no repeats.
     */
    public final ChainingHost buildGroupChain(long id) {
        reset();

        GroupDBModel group = groupRepository.getItemByLocalId(id);
        ChainingHost chain = resolveGroupChain(group);
        ChainingHost result;
        if (chain == null) {
            result = null;
        } else {
            appendChain(chain);
            ArrayList<Host> hostList = chainBuilder.getHostList();
            if (hostList != null)
                CollectionsKt.reverse(hostList);
            dedupeChain();
            result = chainBuilder;
        }
        return result;
    }

    /**
     * Returns null when the host is unknown or has no chain through its config or groups. With
     * includeTarget false the target is removed at the end, e.g. [A, X, B, T] becomes [A, X, B].
     */
    public final ChainingHost buildHostChain(long id, boolean includeTarget) {
        reset();
        Host host = hostsRepository.getHost(id);
        ChainingHost result = null;
        if (host != null) {
            ChainingHost chain = resolveHostChain(host);
            if (chain != null) {
                appendChain(chain);
                // Looks the host up again by id; trimChainAt finds it only if this instance equals
                // host.
                addHostById(id);
                ArrayList<Host> hostList = chainBuilder.getHostList();
                if (hostList != null)
                    CollectionsKt.reverse(hostList);
                dedupeChain();
                ArrayList<Host> orderedHosts = chainBuilder.getHostList();
                trimChainAt(orderedHosts, host);
                if (!includeTarget)
                    removeLastHost();
                result = chainBuilder;
            }
        }
        return result;
    }

    /**
     * Follows the same steps as buildGroupChain and returns null when no chain is found.
     */
    public final ChainingHost buildLocalGroupChain(long id) {
        reset();
        ChainingHost chain = resolveGroupChain(groupRepository.getItemByLocalId(id));
        ChainingHost result;
        if (chain == null) {
            result = null;
        } else {
            appendChain(chain);
            ArrayList<Host> hostList = chainBuilder.getHostList();
            if (hostList != null)
                CollectionsKt.reverse(hostList);
            dedupeChain();
            result = chainBuilder;
        }
        return result;
    }

    private void removeLastHost() {
        // After trimChainAt, the final entry is the target host.
        chainBuilder.getHostList().remove(chainBuilder.getHostList().size() - 1);
    }
}
