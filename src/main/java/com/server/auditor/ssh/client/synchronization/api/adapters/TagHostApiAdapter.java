/*
 * Tag-host link rows use the inherited path; a delete removes or flags the link.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;

public class TagHostApiAdapter extends ApiAdapterAbstract<TagHostDBModel> {

    public TagHostApiAdapter(TagHostDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
