/*
 * Merges synced links between telnet configs and identities, keyed by local row ids. Deletes
 * remove rows by the remote ids in the delete set. A merge resolves the config and the identity to
 * local ids, and reuses the identity id of the stored link when the item carries no identity.
 * Nothing is saved unless both ids resolve, and first-time merges follow the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.identity.TelnetConfigIdentityFullData;

/** Applies synced identity links of telnet configs by local row ids; a link that comes back without its identity (not synced) keeps its row's; one whose config or identity is not stored here is skipped. */
public class BulkMergeTelnetConfigIdentities extends BulkDataMergeService<TelnetConfigIdentityFullData> {

    private final TelnetConfigIdentityDBAdapter linkDBAdapter;
    private final TelnetConfigDBAdapter telnetConfigDBAdapter;
    private final IdentityDBAdapter identityDBAdapter;

    public BulkMergeTelnetConfigIdentities(Encryptor remoteEncryptor, Encryptor teamEncryptor, TelnetConfigIdentityDBAdapter linkDBAdapter, TelnetConfigDBAdapter telnetConfigDBAdapter, IdentityDBAdapter identityDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.linkDBAdapter = linkDBAdapter;
        this.telnetConfigDBAdapter = telnetConfigDBAdapter;
        this.identityDBAdapter = identityDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.telnetConfigIdentities) {
            linkDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(TelnetConfigIdentityFullData item) {
        Long configId = localId(telnetConfigDBAdapter, item.telnetConfig);
        // The stored link is looked up only when the item has no identity; otherwise link stays
        // null and the identity comes from the item.
        TelnetConfigIdentityDBModel link = item.identity == null ? stored(linkDBAdapter, item) : null;
        Long identityId = link != null ? Long.valueOf(link.getIdentityId()) : localId(identityDBAdapter, item.identity);
        // Example: an item with a null identity, a stored link pointing at identity 7, and a
        // config that resolves to local id 3 is saved as link (3, 7).
        if (configId != null && identityId != null) {
            // A fresh model built from the two local ids goes to save, instead of the stored row
            // being edited.
            save(linkDBAdapter, item, new TelnetConfigIdentityDBModel(configId, identityId));
        }
    }

    @Override
    public void mergeFirstTime(TelnetConfigIdentityFullData item) {
        mergeDefaultTime(item);
    }
}
