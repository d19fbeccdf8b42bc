/*
 * Merges downloaded SSH configs into the local config table. mergeDefaultTime takes the stored row
 * (by local id, else server id) or a new model, and overwrites each synced setting from the
 * record. It maps the proxy and startup snippet references to local row ids and saves with the
 * base save helper. Because the stored model is reused, any column not set here keeps its stored
 * value.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigFullData;

/** Applies synced SSH configs, linking the proxy and the startup snippet by their local row ids; the port-forwarding flag stays as stored. */
public class BulkMergeSshConfigs extends BulkDataMergeService<SshConfigFullData> {

    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final ProxyDBAdapter proxyDBAdapter;
    private final SnippetDBAdapter snippetDBAdapter;

    public BulkMergeSshConfigs(Encryptor remoteEncryptor, Encryptor teamEncryptor, SshConfigDBAdapter sshConfigDBAdapter, ProxyDBAdapter proxyDBAdapter, SnippetDBAdapter snippetDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.sshConfigDBAdapter = sshConfigDBAdapter;
        this.proxyDBAdapter = proxyDBAdapter;
        this.snippetDBAdapter = snippetDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        for (Long id : deleteSet.sshConfigs) {
            sshConfigDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshConfigFullData item) {
        // Reusing the stored model is what keeps the columns the record doesn't carry; a fresh
        // model would lose them.
        SshRemoteConfigDBModel config = stored(sshConfigDBAdapter, item);
        if (config == null) {
            config = new SshRemoteConfigDBModel();
        }
        // Each setting is copied as sent; nothing here falls back to the stored value when the
        // record lacks one.
        config.setPort(item.getPort());
        config.setColorScheme(item.getColorScheme());
        config.setCharset(item.getCharset());
        config.setFontSize(item.fontSize);
        config.setIsCursorBlink(item.cursorBlink);
        config.setKeepAlivePackages(item.keepAlivePackages);
        config.setStrictCheckHostKey(item.strictHostKeyCheck);
        config.setTimeout(item.timeout);
        config.setUseSshKey(item.useSshKey);
        config.setUseMosh(item.getUseMosh());
        config.setUseAgentForwarding(item.getUseAgentForwarding());
        config.setEnvironmentVariables(item.mEnvVariables);
        config.setMoshServerCommand(item.mMoshServerCommand);
        // The proxy and startup snippet are server-id references. An absent or unknown one clears
        // the link, so proxies and snippets must already be stored here for the link to be set.
        config.setProxyId(localId(proxyDBAdapter, item.getProxyId()));
        config.setStartupSnippetId(localId(snippetDBAdapter, item.getStartupSnippetId()));
        // The row is written by the same key used for the lookup at the top.
        save(sshConfigDBAdapter, item, config);
    }

    @Override
    public void mergeFirstTime(SshConfigFullData item) {
        // First-time and regular syncs merge configs the same way.
        mergeDefaultTime(item);
    }
}
