/*
 * Builds the short tag texts shown for a connection: a protocol label, the SSH and Telnet user
 * names, the OS type, and the titles of tags attached through tag-host relation rows. The relation
 * rows are read once, in the constructor, and every later call reuses them, so one instance
 * reflects the relations as they were when it was built. getConnectionTags produces the list and
 * buildStyledTags joins it and highlights match strings. buildTagSummary builds a separate comma
 * list that finds tags through the connection's host record instead.
 */
package app.hostgroup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;

import icons.HostIcons;

import app.util.SpannableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ConnectionTagFormatter {

    private HostsDBAdapter hostsAdapter = ServiceLocator.getInstance().getHostsDb();
    /**
     * Snapshot of every non-deleted tag-host relation, filled by the constructor and scanned in
     * full by getTagModels on each call.
     */
    private final List<TagHostDBModel> hostTags = new ArrayList<>();

    public ConnectionTagFormatter() {
        hostTags.addAll(ServiceLocator.getInstance().getTagHostDb().getItemListWhichNotDeleted());
    }

    /**
     * Collects the tags whose relation row's host id equals the connection's id. The set stops a
     * tag linked by more than one relation row from appearing twice, and relations that point at a
     * missing tag are skipped. Sorting relies on TagDBModel being Comparable.
     */
    private ArrayList<TagDBModel> getTagModels(Connection connection) {
        HashSet<TagDBModel> tagModels = new HashSet<>();
        for (TagHostDBModel model : hostTags) {
            if (connection.getId() == model.getHostId()) {
                TagDBModel tagDBModel = ServiceLocator.getInstance().getTagDb().getItemByLocalId(model.getTagId());

                if (tagDBModel != null) {
                    tagModels.add(tagDBModel);
                }
            }
        }

        ArrayList<TagDBModel> tags = new ArrayList<>(tagModels);
        // Tags are returned in reverse natural order
        Collections.sort(tags);
        Collections.reverse(tags);
        return tags;
    }

    public String buildTagSummary(Connection connection) {
        Context context = TermiusApplication.getAppContext();
        List<String> tags = new ArrayList<>();
        // Without an app context the protocol label is skipped, but user names and host tags are
        // still added.
        if (context != null) {
            // Only these four types add a label here; any other type, such as both_ssh_telnet,
            // adds no label to the summary.
            switch (connection.getType()) {
                case local:
                case telnet:
                case serial:
                    tags.add(connection.getType().toString());
                    break;
                case ssh:
                    if (!connection.getSafeSshProperties().isUseMosh()) {
                        tags.add(connection.getType().toString());
                    } else {
                        tags.add(context.getString(R.string.mosh_tag));
                    }
                    break;
            }
        }
        if (!TextUtils.isEmpty(connection.getSafeSshProperties().getUser())) {
            tags.add(connection.getSafeSshProperties().getUser());
        }
        if (connection.getTelnetProperties() != null &&
                connection.getTelnetProperties().getIdentity() != null &&
                !TextUtils.isEmpty(connection.getTelnetProperties().getIdentity().getUsername())) {
            tags.add(connection.getTelnetProperties().getIdentity().getUsername());
        }
        // Tags are looked up through the host record referenced by hostId, not through the
        // connection's own id as in getConnectionTags. A missing host adds no tags.
        if (connection.getHostId() != null) {
            Host host = ServiceLocator.getInstance().getHostDBRepository().getHost(connection.getHostId());
            if (host != null) {
                List<TagDBModel> hostTags = getTagModels(host);
                for (TagDBModel tag : hostTags) {
                    tags.add(tag.getTitle());
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        // The separator goes only between entries, so a, b, c becomes "a, b, c" and an empty list
        // gives an empty string.
        for (int i = 0; i < tags.size(); i++) {
            stringBuilder.append(tags.get(i));
            if (i < tags.size() - 1) {
                stringBuilder.append(", ");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Unlike buildTagSummary, labels are upper-cased and serial adds no label. both_ssh_telnet
     * adds two labels: the ssh or mosh tag string, then the telnet tag string. The OS type is
     * included in lower case, and tags are matched by the connection's own id.
     */
    public List<String> getConnectionTags(Connection connection) {
        List<String> tags = new ArrayList<>();
        Context context = TermiusApplication.getAppContext();
        if (context != null) {
            switch (connection.getType()) {
                case local:
                case telnet:
                    tags.add(connection.getType().toString().toUpperCase());
                    break;
                case ssh:
                    if (!connection.getSafeSshProperties().isUseMosh()) {
                        tags.add(connection.getType().toString().toUpperCase());
                    } else {
                        tags.add(context.getString(R.string.mosh_tag).toUpperCase());
                    }
                    break;
                case both_ssh_telnet:
                    if (!connection.getSafeSshProperties().isUseMosh()) {
                        tags.add(context.getString(R.string.ssh_tag).toUpperCase());
                    } else {
                        tags.add(context.getString(R.string.mosh_tag).toUpperCase());
                    }
                    tags.add(context.getString(R.string.telnet_tag).toUpperCase());
                    break;
            }
        }

        if (!TextUtils.isEmpty(connection.getSafeSshProperties().getUser())) {
            tags.add(connection.getSafeSshProperties().getUser());
        }

        if (connection.getTelnetProperties() != null &&
                connection.getTelnetProperties().getIdentity() != null &&
                !TextUtils.isEmpty(connection.getTelnetProperties().getIdentity().getUsername())) {
            tags.add(connection.getTelnetProperties().getIdentity().getUsername());
        }

        // The none OS type adds nothing.
        if (connection.getOsModelType() != HostIcons.HostOsType.none) {
            tags.add(connection.getOsModelType().toString().toLowerCase());
        }

        List<TagDBModel> hostTags = getTagModels(connection);
        for (TagDBModel tag : hostTags) {
            tags.add(tag.getTitle());
        }

        return tags;
    }


    public SpannableStringBuilder buildStyledTags(Connection connection, String... matches) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        List<String> tags = getConnectionTags(connection);
        for (int i = 0; i < tags.size(); i++) {
            spannableStringBuilder.append(tags.get(i));
            if (i < tags.size() - 1) {
                spannableStringBuilder.append(", ");
            }
        }

        // matches is null only when a caller passes null explicitly; calling with no match strings
        // gives an empty array, which still goes through highlightMatches.
        if (matches != null) {
            return SpannableUtils.highlightMatches(matches, spannableStringBuilder);
        }

        return spannableStringBuilder;
    }
}
