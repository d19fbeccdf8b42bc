/*
 * Builds the upload record for a group. The parent group, ssh config and telnet config references
 * are each looked up through their own adapter from the row's ids. Then, when AppStorage reports
 * the new crypto schema, the patcher merges the record's fields into the row's stored JSON
 * content. The three references are set before the patch, so they are serialized into the merged
 * content too; moving the patch up would leave them out.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupBulk;

/** References go up only to live rows; on the new crypto schema the stored content is patched with the record's fields. */
public class GroupBulkCreator implements BulkCreator<GroupBulk, GroupDBModel> {

    private final SshConfigDBAdapter sshConfigDbAdapter;
    private final TelnetConfigDBAdapter telnetConfigDbAdapter;
    private final GroupDBAdapter groupDbAdapter;
    private final AppStorage appStorage;
    private final ContentPatcher<GroupBulk> contentPatcher;

    public GroupBulkCreator(SshConfigDBAdapter sshConfigDbAdapter, TelnetConfigDBAdapter telnetConfigDbAdapter, GroupDBAdapter groupDbAdapter, AppStorage appStorage, ContentPatcher<GroupBulk> contentPatcher) {
        this.sshConfigDbAdapter = sshConfigDbAdapter;
        this.telnetConfigDbAdapter = telnetConfigDbAdapter;
        this.groupDbAdapter = groupDbAdapter;
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public GroupBulk create(GroupDBModel item) {
        GroupBulk bulk = new GroupBulk(item);
        // The parent group resolves through the same group adapter that serves the row itself, so
        // a group may point to another group row.
        bulk.parentGroup = BulkCreator.liveReference(groupDbAdapter, item.getParentGroupId());
        bulk.sshConfig = BulkCreator.liveReference(sshConfigDbAdapter, item.getSshConfigId());
        bulk.telnetConfig = BulkCreator.liveReference(telnetConfigDbAdapter, item.getTelnetConfigId());
        if (appStorage.isUserOnNewCrypto()) {
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
