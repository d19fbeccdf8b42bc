package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URI;

/**
 * Text forms of connection addresses for lists: "user@host:port", the host of a connection URI,
 * and a password shown only as dots.
 */
public final class NetworkUtils {

    private static final char MASK = '\u2022';

    private NetworkUtils() {
    }

    /**
     * "user@host:port" from the parts that are set; the port is left out when null or 0.
     */
    public static String formatAddress(String host, String user, Integer port) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(user)) {
            builder.append(user).append('@');
        }
        builder.append(host != null ? host : "");
        if (port != null && port != 0) {
            builder.append(':').append(port);
        }
        return builder.toString();
    }

    /**
     * The connection URI as the user knows it, "user@host:port", without the scheme.
     */
    public static String formatUri(URI uri) {
        int port = uri.getPort();
        return formatAddress(hostFromUri(uri), uri.getUserInfo(), port > 0 ? port : null);
    }

    /**
     * The URI's host; for a host name that java.net.URI does not parse (e.g. with an underscore)
     * the text between the user part and the port.
     */
    public static String hostFromUri(URI uri) {
        if (uri.getHost() != null) {
            return uri.getHost();
        }
        String authority = uri.getRawAuthority();
        if (authority == null) {
            return "";
        }
        int at = authority.lastIndexOf('@');
        String host = at >= 0 ? authority.substring(at + 1) : authority;
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) {
            host = host.substring(0, colon);
        }
        return host;
    }

    /**
     * One dot for each character of the password; empty for none.
     */
    public static String maskPassword(String password) {
        if (password == null) {
            return "";
        }
        char[] masked = new char[password.length()];
        java.util.Arrays.fill(masked, MASK);
        return new String(masked);
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's version name; empty when the package cannot be read.
     */
    public static String getCurrentAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The text as an Editable, for setting an edit field's text.
     */
    public static android.text.Editable toEditable(String text) {
        return android.text.Editable.Factory.getInstance().newEditable(text);
    }
}
