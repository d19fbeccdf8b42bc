package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/**
 * A row of one local table. The adapters write a model through its column values; the row id
 * (_id) is never among them.
 */
public interface DatabaseModel {

    ContentValues toContentValues();
}
