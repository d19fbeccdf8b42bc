/*
 * Merges downloaded SSH certificate records into the local certificate table. The base class's
 * merge loop decrypts each record and then calls mergeDefaultTime here. The certificate's key
 * reference is a server id, which localId turns into the key's local row id. If that row is
 * missing the certificate is dropped, so keys stored earlier in the sync are needed for
 * certificates to land. Deletions remove rows by server id.
 */
package com.server.auditor.ssh.client.synchronization.merge;

import app.prefs.Encryptor;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeleteSet;
import com.server.auditor.ssh.client.synchronization.api.models.ssh.key.certificates.SshCertificateFullData;

/** Applies synced SSH certificates, linking each to the local row id of its key; a certificate whose key is not stored here is skipped. */
public class BulkMergeCertificates extends BulkDataMergeService<SshCertificateFullData> {

    private final SshCertificateDBAdapter certificateDBAdapter;
    private final SshKeyDBAdapter sshKeyDBAdapter;

    public BulkMergeCertificates(Encryptor remoteEncryptor, Encryptor teamEncryptor, SshCertificateDBAdapter certificateDBAdapter, SshKeyDBAdapter sshKeyDBAdapter) {
        super(remoteEncryptor, teamEncryptor);
        this.certificateDBAdapter = certificateDBAdapter;
        this.sshKeyDBAdapter = sshKeyDBAdapter;
    }

    @Override
    public void deleteItems(DeleteSet deleteSet) {
        // Each id in the delete set is a server id, so rows are removed by remote id.
        for (Long id : deleteSet.certificates) {
            certificateDBAdapter.removeItemByRemoteId(id);
        }
    }

    @Override
    public void mergeDefaultTime(SshCertificateFullData item) {
        // Resolves the key reference to a local row id. The result is null when the reference or
        // its id is null, or when no key row has that server id.
        Long keyId = localId(sshKeyDBAdapter, item.getSshKeyId());
        if (keyId != null) {
            // save stamps the server id, synced status, update time, shared flag and content. It
            // then writes over the row by local id when the record carries one, else by server id.
            save(certificateDBAdapter, item, new SshCertificateDBModel(item.certificate, keyId, Boolean.TRUE.equals(item.getShared())));
        }
    }

    @Override
    public void mergeFirstTime(SshCertificateFullData item) {
        // First-time and regular syncs merge certificates the same way.
        mergeDefaultTime(item);
    }
}
