/*
 * Adds a known-host record to the local database when no equal record exists, then asks the sync
 * service helper for a full sync.
 */
package app.util;

import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;

import logging.Logger;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class KnownHostsHelper {
    private static final byte[] SPACE_BYTES = "\u0020".getBytes();
    private static byte[] NEWLINE_BYTES;

    static {
        try {
            NEWLINE_BYTES = "\n".getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            Logger.INSTANCE.logException(e);
            NEWLINE_BYTES = new byte[0];
        }
    }

    public static void addKnownHostIfMissing(KnownHostsDBModel knownHost) {
        KnownHostsDBAdapter knownHostsDb = ServiceLocator.getInstance().getKnownHostsDb();
        List<KnownHostsDBModel> known = knownHostsDb.getAllItems();
        // Duplicates are detected through KnownHostsDBModel.equals via List.contains, after
        // reading every stored item.
        if (!known.contains(knownHost)) {
            knownHostsDb.add(knownHost);
            // A full sync starts only when a record was actually added. An existing match leaves
            // both the database and sync untouched.
            ServiceLocator.getInstance().getSyncServiceHelperCache().startFullSync();
        }
    }
}
