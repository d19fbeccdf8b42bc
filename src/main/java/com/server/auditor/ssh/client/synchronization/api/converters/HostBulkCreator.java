/*
 * Builds the upload record for a host row. Group, ssh config and telnet config references are
 * taken through BulkCreator.liveReference, using their adapters and the row's ids. Only then, on
 * the new crypto schema, is the row's stored content rebuilt as JSON, with every field of the
 * record except id, local_id, updated_at and content laid over it.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.host.HostBulk;

/** References go up only to live rows; on the new crypto schema the stored content is patched with the record's fields. */
public class HostBulkCreator implements BulkCreator<HostBulk, HostDBModel> {

    private final SshConfigDBAdapter sshConfigDbAdapter;
    private final TelnetConfigDBAdapter telnetConfigDbAdapter;
    private final GroupDBAdapter groupDbAdapter;
    private final AppStorage appStorage;
    private final ContentPatcher<HostBulk> contentPatcher;

    public HostBulkCreator(SshConfigDBAdapter sshConfigDbAdapter, TelnetConfigDBAdapter telnetConfigDbAdapter, GroupDBAdapter groupDbAdapter, AppStorage appStorage, ContentPatcher<HostBulk> contentPatcher) {
        this.sshConfigDbAdapter = sshConfigDbAdapter;
        this.telnetConfigDbAdapter = telnetConfigDbAdapter;
        this.groupDbAdapter = groupDbAdapter;
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public HostBulk create(HostDBModel item) {
        HostBulk bulk = new HostBulk(item);
        bulk.group = BulkCreator.liveReference(groupDbAdapter, item.getGroupId());
        bulk.sshConfig = BulkCreator.liveReference(sshConfigDbAdapter, item.getSshConfigId());
        bulk.telnetConfig = BulkCreator.liveReference(telnetConfigDbAdapter, item.getTelnetConfigId());
        if (appStorage.isUserOnNewCrypto()) {
            // Example: a stored content {"a":1,"b":2} and a record that serializes b as 3 give a
            // content where a stays 1 and b becomes 3, plus the record's other fields. A null or
            // empty stored content starts from an empty object.
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
