/*
 * Chain host rows use the inherited write path: each add or edit is marked updated, and a delete
 * depends on the server id.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;

public class ChainHostApiAdapter extends ApiAdapterAbstract<ChainHostsDBModel> {

    public ChainHostApiAdapter(ChainHostsDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
