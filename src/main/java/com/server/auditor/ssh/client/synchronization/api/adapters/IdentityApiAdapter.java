/*
 * Identity rows use the inherited path; deleting one with server id 0 removes it at once.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;

public class IdentityApiAdapter extends ApiAdapterAbstract<IdentityDBModel> {

    public IdentityApiAdapter(IdentityDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
