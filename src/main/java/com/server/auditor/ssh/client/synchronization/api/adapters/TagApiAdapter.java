/*
 * Tag rows use the inherited path: each add or edit is marked updated.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.models.TagDBModel;

public class TagApiAdapter extends ApiAdapterAbstract<TagDBModel> {

    public TagApiAdapter(TagDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
