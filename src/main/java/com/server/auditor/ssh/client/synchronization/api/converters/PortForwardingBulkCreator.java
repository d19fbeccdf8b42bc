/*
 * Builds the upload record for a port forwarding rule. The host it belongs to is looked up through
 * the hosts adapter by the row's host id. On the new crypto schema the record, host reference
 * included, is merged into the row's stored JSON content.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.pfrule.RuleBulk;

/** References go up only to live rows; on the new crypto schema the stored content is patched with the record's fields. */
public class PortForwardingBulkCreator implements BulkCreator<RuleBulk, RuleDBModel> {

    private final HostsDBAdapter hostsDbAdapter;
    private final AppStorage appStorage;
    private final ContentPatcher<RuleBulk> contentPatcher;

    public PortForwardingBulkCreator(HostsDBAdapter hostsDbAdapter, AppStorage appStorage, ContentPatcher<RuleBulk> contentPatcher) {
        this.hostsDbAdapter = hostsDbAdapter;
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public RuleBulk create(RuleDBModel item) {
        RuleBulk bulk = new RuleBulk(item);
        // This is set before the patch below, so the host reference becomes part of the merged
        // content.
        bulk.host = BulkCreator.liveReference(hostsDbAdapter, item.getHostId());
        if (appStorage.isUserOnNewCrypto()) {
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
