/*
 * Builds the upload record for an ssh config row. The proxy and the startup snippet are looked up
 * through their adapters from the row's ids. Then, on the new crypto schema, the row's stored JSON
 * content is merged with the record's fields.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.config.SshConfigBulk;

/** References go up only to live rows; on the new crypto schema the stored content is patched with the record's fields. */
public class SshConfigBulkCreator implements BulkCreator<SshConfigBulk, SshRemoteConfigDBModel> {

    private final ProxyDBAdapter proxyDbAdapter;
    private final SnippetDBAdapter snippetDbAdapter;
    private final AppStorage appStorage;
    private final ContentPatcher<SshConfigBulk> contentPatcher;

    public SshConfigBulkCreator(ProxyDBAdapter proxyDbAdapter, SnippetDBAdapter snippetDbAdapter, AppStorage appStorage, ContentPatcher<SshConfigBulk> contentPatcher) {
        this.proxyDbAdapter = proxyDbAdapter;
        this.snippetDbAdapter = snippetDbAdapter;
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public SshConfigBulk create(SshRemoteConfigDBModel item) {
        SshConfigBulk bulk = new SshConfigBulk(item);
        // The proxy reference goes into the record's proxycommand field, fed from getProxyId.
        bulk.proxycommand = BulkCreator.liveReference(proxyDbAdapter, item.getProxyId());
        bulk.startupSnippet = BulkCreator.liveReference(snippetDbAdapter, item.getStartupSnippetId());
        if (appStorage.isUserOnNewCrypto()) {
            // Both references are set above this patch, so the merged content carries them. Keys
            // of the stored content that the record does not serialize stay as they are.
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
