/*
 * Remote telnet config rows use the inherited path: adds and edits get the updated mark, and
 * deletes depend on the server id.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.models.config.TelnetRemoteConfigDBModel;

public class TelnetConfigApiAdapter extends ApiAdapterAbstract<TelnetRemoteConfigDBModel> {

    public TelnetConfigApiAdapter(TelnetConfigDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
