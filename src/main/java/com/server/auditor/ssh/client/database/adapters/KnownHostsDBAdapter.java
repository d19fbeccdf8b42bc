package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentResolver;
import android.database.Cursor;

import com.server.auditor.ssh.client.database.DbContentProvider;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.models.KnownHost;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Database adapter, that provides interface to the known_hosts table
 *
 */
public class KnownHostsDBAdapter extends DbAdapterAbstract<KnownHostsDBModel> {

    public KnownHostsDBAdapter(ContentResolver resolver) {
        super(resolver);
    }

    @Override
    protected String getTable() {
        return "known_hosts";
    }

    @Override
    public KnownHostsDBModel createItemFromCursorWithExternalReferences(Cursor cursor) {
        return createItemFromCursor(cursor);
    }

    @Override
    public KnownHostsDBModel createItemFromCursor(Cursor cursor) {
        return new KnownHostsDBModel(cursor);
    }

    /**
     * Every stored entry, the ones marked deleted included.
     */
    public List<KnownHostsDBModel> getAllItems() {
        return getItemList(null);
    }

    /**
     * The entries that are not deleted, as the known-hosts list shows them. An entry is in hosts
     * when a host that is not deleted has its address ("[host]:port" counts as host).
     */
    public List<KnownHost> getKnownHostsItems() {
        Set<String> addresses = new HashSet<>();
        Cursor cursor = mContentResolver.query(DbContentProvider.getContentUri("host"),
                new String[]{"address"}, NOT_DELETED, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                addresses.add(cursor.getString(0));
            }
            cursor.close();
        }
        List<KnownHost> knownHosts = new ArrayList<>();
        for (KnownHostsDBModel model : getItemListWhichNotDeleted()) {
            String hostOnly = hostOf(model.getHostname());
            knownHosts.add(new KnownHost(model.getIdInDatabase(), model.getHostname(), model.getPublicKey(),
                    addresses.contains(hostOnly)));
        }
        return knownHosts;
    }

    /**
     * The host of a known-hosts entry: the text inside "[...]" ("[2001:db8::5]:22"), else the part
     * before a single ':' ("example.org:2222"), else the whole entry (a bare IPv6 address).
     */
    public static String hostOf(String hostname) {
        if (hostname.startsWith("[") && hostname.indexOf(']') > 0) {
            return hostname.substring(1, hostname.indexOf(']'));
        } else if (hostname.indexOf(':') == hostname.lastIndexOf(':')) {
            return hostname.split(":")[0].replace("[", "").replace("]", "");
        }
        return hostname;
    }
}
