/*
 * Telnet config identity link rows use the inherited path: edits are marked updated, and a delete
 * removes the row or flags it.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.TelnetConfigIdentityDBModel;

public class TelnetConfigIdentityApiAdapter extends ApiAdapterAbstract<TelnetConfigIdentityDBModel> {

    public TelnetConfigIdentityApiAdapter(TelnetConfigIdentityDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
