/*
 * Reads and writes a telnet_config row using only the port, colour scheme, charset, font size and
 * identity id columns that BaseRemoteConfigDBModel handles, and adds no columns of its own.
 */
package com.server.auditor.ssh.client.database.models.config;

import android.database.Cursor;

import com.server.auditor.ssh.client.database.models.config.base.BaseRemoteConfigDBModel;

/**
 * A row of the telnet_config table.
 */
public class TelnetRemoteConfigDBModel extends BaseRemoteConfigDBModel {

    public static final String TABLE = "telnet_config";

    public TelnetRemoteConfigDBModel() {
    }

    public TelnetRemoteConfigDBModel(Cursor cursor) {
        super(cursor);
    }
}
