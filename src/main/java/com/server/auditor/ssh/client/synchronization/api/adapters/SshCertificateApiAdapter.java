/*
 * SSH certificate rows use the inherited path: adds and edits are marked updated, and deletes
 * depend on the server id.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

public class SshCertificateApiAdapter extends ApiAdapterAbstract<SshCertificateDBModel> {

    public SshCertificateApiAdapter(SshCertificateDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
