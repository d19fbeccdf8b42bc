/*
 * Merges synced telnet configs into the local table. Deletes go by the remote ids in the delete
 * set. A merge fills the stored config for the item, or a new empty one, with port, color scheme,
 * charset and font size, then passes it to save. First-time merges use the same path.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.telnet.config.TelnetConfigFullData;

/** Applies synced telnet configs to the local table. */
public class BulkMergeTelnetConfigs extends BulkDataMergeService<TelnetConfigFullData> {

    private final TelnetConfigDBAdapter telnetConfigDBAdapter;

    public BulkMergeTelnetConfigs(Encryptor remoteEncryptor, Encryptor teamEncryptor, TelnetConfigDBAdapter telnetConfigDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.telnetConfigDBAdapter = telnetConfigDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.telnetConfigs) {
            telnetConfigDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(TelnetConfigFullData item) {
        TelnetRemoteConfigDBModel config = stored(telnetConfigDBAdapter, item);
        // With no stored row, a new empty config receives the same four fields as an existing one.
        if (config == null) {
            config = new TelnetRemoteConfigDBModel();
        }
        // These fields are overwritten even on an existing row, so the synced values replace any
        // local values of these four settings.
        config.setPort(item.getPort());
        config.setColorScheme(item.getColorScheme());
        config.setCharset(item.getCharset());
        config.setFontSize(item.fontSize);
        save(telnetConfigDBAdapter, item, config);
    }

    @Override
    public void mergeFirstTime(TelnetConfigFullData item) {
        mergeDefaultTime(item);
    }
}
