package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

import java.util.List;

/**
 * Database adapter, that provides interface to the ssh_certificate table
 *
 */
public class SshCertificateDBAdapter extends DbAdapterAbstract<SshCertificateDBModel> {

    public SshCertificateDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "ssh_certificate";
    }

    @Override
    public SshCertificateDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public SshCertificateDBModel createItemFromCursor(Cursor cursor) {
        return new SshCertificateDBModel(cursor);
    }

    /**
     * The certificates of the key with this local id that are not deleted.
     */
    public List<SshCertificateDBModel> getCertificatesBySshKeyId(long sshKeyId) {
        return getItemList(NOT_DELETED + " AND key_id=?", new String[]{String.valueOf(sshKeyId)});
    }
}
