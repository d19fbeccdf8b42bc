package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Objects;

/**
 * A row of the known_hosts table: one known_hosts entry, the host name (or "[host]:port") and
 * its public key ("type base64"), with the entry's optional marker and comment.
 */
public class KnownHostsDBModel extends SyncableModel {

    private String hostname;
    private String publicKey;
    private String marker;
    private String comment;

    public KnownHostsDBModel(String hostname, String publicKey) {
        this.hostname = hostname;
        this.publicKey = publicKey;
    }

    public KnownHostsDBModel(String hostname, String publicKey, String marker, String comment,
                             long idOnServer, int status, String updatedAtTime) {
        super(idOnServer, status, updatedAtTime);
        this.hostname = hostname;
        this.publicKey = publicKey;
        this.marker = marker;
        this.comment = comment;
    }

    public KnownHostsDBModel(Cursor cursor) {
        super(cursor);
        hostname = getString(cursor, "hostname");
        publicKey = getString(cursor, "public_key");
        marker = getString(cursor, "marker");
        comment = getString(cursor, "comment");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("hostname", hostname);
        values.put("public_key", publicKey);
        values.put("marker", marker);
        values.put("comment", comment);
        return values;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /** Two entries are the same when they hold the same host name and public key. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KnownHostsDBModel)) return false;
        KnownHostsDBModel other = (KnownHostsDBModel) o;
        return Objects.equals(hostname, other.hostname) && Objects.equals(publicKey, other.publicKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hostname, publicKey);
    }
}
