/*
 * Defines the schema of the app's single SQLite file and creates it on first open. CREATE_TABLES
 * is built at class load, and each syncable() call inside it returns a CREATE statement and also
 * records the table in SYNCED_TABLES, so every table made that way is listed. onCreate runs the
 * statements in array order, and version 1 has no upgrade steps.
 */
package com.server.auditor.ssh.client.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one local database and its schema. Each table is registered by one CREATE statement
 * in CREATE_TABLES; tables of synced rows start with the sync columns from syncable().
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Renaming the file makes the helper open a new, empty database with a fresh schema instead of
     * the existing data.
     */
    public static final String DATABASE_NAME = "local_data.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: onCreate runs for a new
     * file, onUpgrade when the stored version is lower. Raising it without steps in onUpgrade
     * leaves existing files on their old schema.
     */
    public static final int DATABASE_VERSION = 1;

    /** The tables of SyncableModel rows, in CREATE_TABLES order (syncable() registers each). */
    public static final java.util.List<String> SYNCED_TABLES = new java.util.ArrayList<>();

    /** CREATE statement of a table of SyncableModel rows: the sync columns, then the given ones. */
    static String syncable(String table, String columns) {
        // Runs while CREATE_TABLES is initialized, once per table at class load; this works only
        // because SYNCED_TABLES is declared above CREATE_TABLES, as static fields initialize in
        // text order.
        SYNCED_TABLES.add(table);
        // Every synced table gets the same seven leading columns, and status defaults to 0, the
        // synced mark DbAdapterAbstract reads. Example: syncable("tag", "title TEXT UNIQUE")
        // yields CREATE TABLE tag (_id ..., need_update_content INTEGER NOT NULL DEFAULT 0, title
        // TEXT UNIQUE).
        return "CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_on_server INTEGER, "
                + "status INTEGER NOT NULL DEFAULT 0, updated_at TEXT, is_shared INTEGER NOT NULL DEFAULT 0, "
                + "content TEXT, need_update_content INTEGER NOT NULL DEFAULT 0, " + columns + ")";
    }

    /**
     * 26 statements: 21 go through syncable() and land in SYNCED_TABLES. local_config,
     * last_connection, completion, shortcuts_train and last_connection_cache are written out in
     * full and are not listed, although last_connection and its cache carry id_on_server and
     * status.
     */
    private static final String[] CREATE_TABLES = {
            // hosts, groups, tags and configs
            syncable("host", "title TEXT, address TEXT, group_id INTEGER, ssh_config_id INTEGER, "
                    + "telnet_config_id INTEGER, local_config_id INTEGER, os_name TEXT, use_counter INTEGER NOT NULL DEFAULT 0, "
                    + "interaction_date TEXT, recent_connection_date TEXT, backspace_type INTEGER, credentials_mode TEXT"),
            syncable("host_group", "title TEXT, parent_group_id INTEGER, ssh_config_id INTEGER, "
                    + "telnet_config_id INTEGER, credentials_mode TEXT"),
            syncable("tag", "title TEXT UNIQUE"),
            syncable("tag_host", "tag_id INTEGER, host_id INTEGER"),
            syncable("ssh_config", "port INTEGER, color_scheme TEXT, charset TEXT, font_size INTEGER, identity_id INTEGER, "
                    + "cursor_blink INTEGER, port_forwarding INTEGER, keep_alive_packages INTEGER, strict_check_host_key INTEGER, "
                    + "timeout INTEGER, use_ssh_key INTEGER, use_mosh INTEGER, use_agent_forwarding INTEGER, "
                    + "environment_variables TEXT, mosh_server_command TEXT, startup_snippet_id INTEGER, proxy_id INTEGER"),
            syncable("telnet_config", "port INTEGER, color_scheme TEXT, charset TEXT, font_size INTEGER, identity_id INTEGER"),
            "CREATE TABLE local_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, local_shell_path TEXT, "
                    + "local_shell_argv TEXT, color_scheme TEXT, font_size INTEGER, charset TEXT, startup_snippet_id INTEGER)",
            "CREATE TABLE last_connection (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_on_server INTEGER, "
                    + "status INTEGER NOT NULL DEFAULT 0, title TEXT, host TEXT, port INTEGER, user_name TEXT, "
                    + "connection_type TEXT, device_id INTEGER NOT NULL DEFAULT 0, created_at TEXT)",
            // db-keys: keys, identities, proxies, known hosts, chains (add below)
            syncable("ssh_key", "label TEXT, passphrase TEXT, private_key TEXT, public_key TEXT, "
                    + "key_type TEXT, biometric_alias TEXT, created_at TEXT"),
            syncable("identity", "title TEXT, username TEXT, password TEXT, ssh_key_id INTEGER, "
                    + "biometric_key_id INTEGER, is_visible INTEGER NOT NULL DEFAULT 0"),
            syncable("ssh_config_identity", "ssh_config_id INTEGER, identity_id INTEGER"),
            syncable("telnet_config_identity", "telnet_config_id INTEGER, identity_id INTEGER"),
            syncable("shared_ssh_config_identity", "ssh_config_id INTEGER, identity_id INTEGER"),
            syncable("shared_telnet_config_identity", "telnet_config_id INTEGER, identity_id INTEGER"),
            syncable("multi_key", "name TEXT, username TEXT"),
            syncable("ssh_certificate", "material TEXT, key_id INTEGER"),
            syncable("known_hosts", "hostname TEXT, public_key TEXT, marker TEXT, comment TEXT"),
            syncable("proxy", "type TEXT, host TEXT, port INTEGER, identity_id INTEGER"),
            syncable("chain_hosts", "ssh_config_id INTEGER, chaining_hosts TEXT"),
            // db-snippets: snippets, packages, rules, completions, shortcuts, history cache (add below)
            syncable("snippet", "title TEXT, expression TEXT, close_after_run INTEGER NOT NULL DEFAULT 0, "
                    + "package_id INTEGER, script_structure TEXT"),
            syncable("snippet_package", "label TEXT"),
            syncable("snippet_host", "snippet_id INTEGER, host_id INTEGER"),
            syncable("pf_rule", "host_id INTEGER, pf_type TEXT, bound_address TEXT, local_port INTEGER, "
                    + "hostname TEXT, remote_port INTEGER, label TEXT"),
            "CREATE TABLE completion (_id INTEGER PRIMARY KEY AUTOINCREMENT, command TEXT, "
                    + "use_counter INTEGER NOT NULL DEFAULT 0, updated_at INTEGER)",
            "CREATE TABLE shortcuts_train (_id INTEGER PRIMARY KEY AUTOINCREMENT, commands TEXT, sort_order REAL)",
            // same columns as last_connection
            "CREATE TABLE last_connection_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_on_server INTEGER, "
                    + "status INTEGER NOT NULL DEFAULT 0, title TEXT, host TEXT, port INTEGER, user_name TEXT, "
                    + "connection_type TEXT, device_id INTEGER NOT NULL DEFAULT 0, created_at TEXT)",
    };

    public DbHelper(Context context) {
        // The null factory gives the platform's default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper wraps onCreate in a transaction, so a failing statement aborts the
        // whole schema instead of leaving only part of it.
        for (String statement : CREATE_TABLES) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the first schema: there is nothing to migrate yet.
    }
}
