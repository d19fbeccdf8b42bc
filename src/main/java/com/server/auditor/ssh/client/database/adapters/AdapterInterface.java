package com.server.auditor.ssh.client.database.adapters;

import com.server.auditor.ssh.client.database.models.DatabaseModel;

import java.util.List;

/**
 * Read access to the rows of one table.
 */
public interface AdapterInterface<T extends DatabaseModel> {

    /** Rows matching the SQL selection; null selects every row. */
    List<T> getItemList(String selection);
}
