/*
 * MultiKey rows use the inherited path: adds and edits get the updated mark before being written.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;

public class MultiKeyApiAdapter extends ApiAdapterAbstract<MultiKeyDBModel> {

    public MultiKeyApiAdapter(MultiKeyDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
