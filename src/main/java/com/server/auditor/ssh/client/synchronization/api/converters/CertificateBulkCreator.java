/*
 * Builds the upload record for a certificate row. The record starts from the row, then takes its
 * key reference from BulkCreator.liveReference with the ssh key adapter and the row's key id. On
 * the new crypto schema the patcher then rebuilds the content from the row's stored content. The
 * patch runs last, so the key reference set just before is among the fields written into the
 * content.
 */
package com.server.auditor.ssh.client.synchronization.api.converters;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.identity.CertificateBulk;

/** References go up only to live rows; on the new crypto schema the stored content is patched with the record's fields. */
public class CertificateBulkCreator implements BulkCreator<CertificateBulk, SshCertificateDBModel> {

    private final SshKeyDBAdapter sshKeyDbAdapter;
    private final AppStorage appStorage;
    private final ContentPatcher<CertificateBulk> contentPatcher;

    public CertificateBulkCreator(SshKeyDBAdapter sshKeyDbAdapter, AppStorage appStorage, ContentPatcher<CertificateBulk> contentPatcher) {
        this.sshKeyDbAdapter = sshKeyDbAdapter;
        this.appStorage = appStorage;
        this.contentPatcher = contentPatcher;
    }

    @Override
    public CertificateBulk create(SshCertificateDBModel item) {
        CertificateBulk bulk = new CertificateBulk(item);
        bulk.sshKey = BulkCreator.liveReference(sshKeyDbAdapter, item.getKeyId());
        if (appStorage.isUserOnNewCrypto()) {
            // On the old schema the content keeps whatever the CertificateBulk constructor put
            // there.
            bulk.content = contentPatcher.patch(item.getContent(), bulk);
        }
        return bulk;
    }
}
