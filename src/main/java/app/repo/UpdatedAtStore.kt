/*
 * Writes server-side update timestamps from one bulk sync payload into the local database, one
 * entity kind at a time. The public suspend entry point switches to the injected I/O dispatcher
 * and then passes each non-null list in the payload to a matching private helper. Groups go first
 * and SSH keys go last. Every helper runs the same loop: look up the local record by the item's
 * remote id, set its updated-at time, and save it back by its local id. Items with no local match
 * are skipped, and no other fields of the payload are read.
 */
package app.repo

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.ProxyDBModel
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.TagDBModel
import com.server.auditor.ssh.client.database.models.TagHostDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.chainhost.ChainHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData
import com.server.auditor.ssh.client.synchronization.api.models.identity.IdentityFullData
import com.server.auditor.ssh.client.synchronization.api.models.knownhost.KnownHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleFullData
import com.server.auditor.ssh.client.synchronization.api.models.proxy.ProxyFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippet.SnippetFullData
import com.server.auditor.ssh.client.synchronization.api.models.snippethost.SnippetHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.SshKeyFullData
import com.server.auditor.ssh.client.synchronization.api.models.tag.TagFullData
import com.server.auditor.ssh.client.synchronization.api.models.taghost.TagHostFullData
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Copies the server's updatedAt of each received item onto the local record with the same remote id.
 */
class UpdatedAtStore(
    private val groupDBAdapter: GroupDBAdapter,
    private val sshConfigDBAdapter: SshConfigDBAdapter,
    private val telnetConfigDBAdapter: TelnetConfigDBAdapter,
    private val hostsDBAdapter: HostsDBAdapter,
    private val identityDBAdapter: IdentityDBAdapter,
    private val pfRulesDBAdapter: PFRulesDBAdapter,
    private val tagDBAdapter: TagDBAdapter,
    private val tagHostDBAdapter: TagHostDBAdapter,
    private val snippetHostDBAdapter: SnippetHostDBAdapter,
    private val proxyDBAdapter: ProxyDBAdapter,
    private val snippetDBAdapter: SnippetDBAdapter,
    private val knownHostsDBAdapter: KnownHostsDBAdapter,
    private val chainHostsDBAdapter: ChainHostsDBAdapter,
    private val sshKeyDBAdapter: SshKeyDBAdapter,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Walks the received groups in list order and updates each group found by remote id. An empty
     * list makes no adapter calls. If the same id appears twice, the record is loaded and saved
     * twice, so the later entry's updatedAt is the one that stays. For example, entries (id 5, T1)
     * then (id 5, T2) leave the record with T2.
     */
    private fun updateGroups(list: List<GroupFullData>) {
        for (data in list) {
            // The nullable cast passes a null lookup result through as null. A non-null result of
            // another type throws ClassCastException, which ends the whole storeUpdatedAt call,
            // and edits already made are not undone here.
            val item = groupDBAdapter.getItemByRemoteId(data.id) as GroupDBModel?
            if (item != null) {
                // The timestamp must be set on the model before toContentValues is called, or the
                // values written below would not carry the new time.
                item.setUpdatedAtTime(data.updatedAt)
                // The save is keyed by the local database id taken from the loaded record, not by
                // the remote id used for the lookup.
                groupDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Applies the same lookup, set and save loop to SSH config records, typed as
     * SshRemoteConfigDBModel.
     */
    private fun updateSshConfigs(list: List<SshConfigFullData>) {
        for (data in list) {
            val item = sshConfigDBAdapter.getItemByRemoteId(data.id) as SshRemoteConfigDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                sshConfigDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Applies the same loop to telnet config records, typed as TelnetRemoteConfigDBModel. A
     * missing match is skipped without error.
     */
    private fun updateTelnetConfigs(list: List<TelnetConfigFullData>) {
        for (data in list) {
            val item = telnetConfigDBAdapter.getItemByRemoteId(data.id) as TelnetRemoteConfigDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                telnetConfigDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates host records found by remote id. It runs after both config kinds and before
     * identities, in the order storeUpdatedAt sets.
     */
    private fun updateHosts(list: List<HostFullData>) {
        for (data in list) {
            val item = hostsDBAdapter.getItemByRemoteId(data.id) as HostDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                hostsDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates identity records. The caller feeds it from the payload's sshIdentities list.
     */
    private fun updateIdentities(list: List<IdentityFullData>) {
        for (data in list) {
            val item = identityDBAdapter.getItemByRemoteId(data.id) as IdentityDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                identityDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates port forwarding rule records, typed as RuleDBModel, from the pfRules list.
     */
    private fun updatePfRules(list: List<RuleFullData>) {
        for (data in list) {
            val item = pfRulesDBAdapter.getItemByRemoteId(data.id) as RuleDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                pfRulesDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates tag records. Tags are processed just before the tag-host links in the next helper.
     */
    private fun updateTags(list: List<TagFullData>) {
        for (data in list) {
            val item = tagDBAdapter.getItemByRemoteId(data.id) as TagDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                tagDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates tag-to-host link records, matched by each link's own remote id.
     */
    private fun updateTagHosts(list: List<TagHostFullData>) {
        for (data in list) {
            val item = tagHostDBAdapter.getItemByRemoteId(data.id) as TagHostDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                tagHostDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates snippet-to-host link records. It runs before snippets themselves, following the call
     * order in storeUpdatedAt.
     */
    private fun updateSnippetHosts(list: List<SnippetHostFullData>) {
        for (data in list) {
            val item = snippetHostDBAdapter.getItemByRemoteId(data.id) as SnippetHostDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                snippetHostDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates proxy records found by remote id.
     */
    private fun updateProxies(list: List<ProxyFullData>) {
        for (data in list) {
            val item = proxyDBAdapter.getItemByRemoteId(data.id) as ProxyDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                proxyDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates snippet records found by remote id.
     */
    private fun updateSnippets(list: List<SnippetFullData>) {
        for (data in list) {
            val item = snippetDBAdapter.getItemByRemoteId(data.id) as SnippetDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                snippetDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates known host records, typed as KnownHostsDBModel, from the knownHosts list.
     */
    private fun updateKnownHosts(list: List<KnownHostFullData>) {
        for (data in list) {
            val item = knownHostsDBAdapter.getItemByRemoteId(data.id) as KnownHostsDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                knownHostsDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates chain host records, typed as ChainHostsDBModel.
     */
    private fun updateChainHosts(list: List<ChainHostFullData>) {
        for (data in list) {
            val item = chainHostsDBAdapter.getItemByRemoteId(data.id) as ChainHostsDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                chainHostsDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Updates SSH key records. This is the last helper the entry point calls.
     */
    private fun updateSshKeys(list: List<SshKeyFullData>) {
        for (data in list) {
            val item = sshKeyDBAdapter.getItemByRemoteId(data.id) as SshKeyDBModel?
            if (item != null) {
                item.setUpdatedAtTime(data.updatedAt)
                sshKeyDBAdapter.editByLocalId(item.idInDatabase, item.toContentValues())
            }
        }
    }

    /**
     * Suspends the caller until every present list has been processed, one after another, with no
     * parallelism between entity kinds. A payload whose lists are all null returns without
     * touching the database.
     */
    suspend fun storeUpdatedAt(data: BulkModelFullData) {
        // Runs the blocking adapter lookups and edits on the injected dispatcher, so the calling
        // coroutine's thread is not used for database work.
        withContext(ioDispatcher) {
            // A null list is skipped through the safe call, while an empty list reaches its helper
            // and does nothing. The fixed order below means a failure in one kind stops all later
            // kinds.
            data.groups?.let(::updateGroups)
            data.sshConfigs?.let(::updateSshConfigs)
            data.telnetConfigs?.let(::updateTelnetConfigs)
            data.hosts?.let(::updateHosts)
            data.sshIdentities?.let(::updateIdentities)
            data.pfRules?.let(::updatePfRules)
            data.tags?.let(::updateTags)
            data.tagHosts?.let(::updateTagHosts)
            data.snippetHosts?.let(::updateSnippetHosts)
            data.proxies?.let(::updateProxies)
            data.snippets?.let(::updateSnippets)
            data.knownHosts?.let(::updateKnownHosts)
            data.chainHosts?.let(::updateChainHosts)
            // Here also hands the list to the helper just as let does above. The block's result is
            // discarded, so the effect is the same.
            data.sshKeys?.also(::updateSshKeys)
        }
    }

}
