/*
 * Shared telnet config identity rows use the common adapter: posts and puts mark the row updated,
 * and a delete flags a row the server already holds.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters.credentialssharing;

import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.SharedTelnetConfigIdentityDBModel;
import com.server.auditor.ssh.client.synchronization.api.adapters.ApiAdapterAbstract;

public class SharedTelnetConfigIdentityApiAdapter extends ApiAdapterAbstract<SharedTelnetConfigIdentityDBModel> {

    public SharedTelnetConfigIdentityApiAdapter(SharedTelnetConfigIdentityDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
