package items;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import app.icons.SuggestionIcon;
import connection.ConnectionType;
import icons.HostIcons;

import com.server.auditor.ssh.client.models.connections.Connection;

import java.util.Locale;

/**
 * One row of the search suggestions list: a host or recent connection, a command suggestion, an
 * action (such as the local network discovery) or a discovered service. Items are grouped in
 * sections; sectionTitle is the string resource of the section header (0 for none).
 */
public class SearchItem {
    private final Connection connection;
    private CharSequence title;
    private final String details;
    private final String actionId;
    private final int sectionTitle;
    private final int iconRes;

    public SearchItem(Connection connection, CharSequence title, String details, String actionId,
                      int sectionTitle, int iconRes) {
        this.connection = connection;
        this.title = title;
        this.details = details;
        this.actionId = actionId;
        this.sectionTitle = sectionTitle;
        this.iconRes = iconRes;
    }

    public Connection getConnection() {
        return connection;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    /** Identifies an action item (or the command a suggestion types); null for plain hosts. */
    public String getActionId() {
        return actionId;
    }

    public int getSectionTitle() {
        return sectionTitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isHeader() {
        return false;
    }

    /** A typed-command suggestion: no connection, no icon, only the command it types. */
    public boolean isHint() {
        return connection == null && iconRes == 0 && actionId != null;
    }

    /** The title with every shown search token in bold. */
    public CharSequence getTitle(String[] tokens) {
        return highlight(title, tokens);
    }

    public CharSequence getDetails(String[] tokens, boolean enableHighlight) {
        return enableHighlight ? highlight(details, tokens) : details;
    }

    /** Action rows show their icon; connection rows show the local or the remote host icon. */
    public SuggestionIcon getIcon() {
        if (iconRes != 0) {
            return SuggestionIcon.ofResource(iconRes);
        }
        if (connection == null) {
            return null;
        }
        return SuggestionIcon.ofHost(connection.getType() == ConnectionType.local ? HostIcons.LOCAL : HostIcons.HOST);
    }

    private static CharSequence highlight(CharSequence text, String[] tokens) {
        if (TextUtils.isEmpty(text) || tokens == null) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        String haystack = text.toString().toLowerCase(Locale.ENGLISH);
        for (String token : tokens) {
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String needle = token.toLowerCase(Locale.ENGLISH);
            for (int i = haystack.indexOf(needle); i >= 0; i = haystack.indexOf(needle, i + needle.length())) {
                result.setSpan(new StyleSpan(Typeface.BOLD), i, i + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /**
     * Case-insensitive match of the query against the title, the details and, for connections,
     * the alias and the address.
     */
    public boolean matches(String query) {
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        String needle = query.toLowerCase(Locale.ENGLISH);
        if (contains(title, needle) || contains(details, needle)) {
            return true;
        }
        return connection != null
                && (contains(connection.getAlias(), needle) || contains(connection.getHost(), needle));
    }

    private static boolean contains(CharSequence text, String needle) {
        return text != null && text.toString().toLowerCase(Locale.ENGLISH).contains(needle);
    }
}
