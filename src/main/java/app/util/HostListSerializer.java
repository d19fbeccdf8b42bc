package app.util;

import android.text.TextUtils;

import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * The host list of a chain as stored in chain_hosts: local host ids in chain order, joined by
 * commas. An empty list is the empty string.
 */
public final class HostListSerializer {

    private static final String SEPARATOR = ",";

    private HostListSerializer() {
    }

    public static String serialize(List<Host> hosts) {
        ArrayList<Long> ids = new ArrayList<>();
        for (Host host : hosts) {
            ids.add(host.getId());
        }
        return serialize(ids);
    }

    public static String serialize(ArrayList<Long> hostIds) {
        return TextUtils.join(SEPARATOR, hostIds);
    }

    public static ArrayList<Long> deserialize(String hosts) {
        ArrayList<Long> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(hosts)) {
            for (String id : hosts.split(SEPARATOR)) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }
}
