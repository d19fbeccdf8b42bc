/*
 * Builds ssh, mosh and telnet URIs from host, user info and port, and uses the same builder to
 * check whether a host or user name can form an SSH URI. buildUri returns null instead of throwing
 * when the host is empty, the URI cannot be built, or the built URI has no host.
 */
package app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import logging.Logger;
import timber.log.Timber;

public class UriBuilder {
    public static boolean isValidSshHost(String host) {
        // The host is tested with a fixed user and port 22, so only the host part can make this
        // fail.
        URI uri = makeSshUri("root", host, 22);

        if (uri == null || TextUtils.isEmpty(uri.getHost()))
            return false;

        return true;
    }

    public static boolean isValidSshUser(String user) {
        // The user is tested against a fixed localhost host. An empty or null user still passes,
        // because it is dropped and the URI keeps its host.
        URI uri = makeSshUri(user, "localhost", 22);

        if (uri == null || TextUtils.isEmpty(uri.getHost()))
            return false;

        return true;
    }

    /**
     * The argument order differs: mosh and telnet take host first, while makeSshUri takes user
     * info first.
     */
    public static URI makeMoshUri(String host, String userInfo, Integer port) {
        return buildUri("mosh", host, userInfo, port, 22);
    }

    public static URI makeSshUri(String userInfo, String host, Integer port) {
        return buildUri("ssh", host, userInfo, port, 22);
    }

    public static URI makeTelnetUri(String host, String userInfo, Integer port) {
        return buildUri("telnet", host, userInfo, port, 23);
    }

    private static URI buildUri(String scheme, String host, String userInfo, Integer port, int defaultPort) {
        if (TextUtils.isEmpty(host))
            return null;

        // A null or 0 port becomes the scheme default. For example, telnet with port 0 gives 23,
        // and ssh or mosh give 22.
        if (port == null || port == 0)
            port = defaultPort;

        try {
            if (!TextUtils.isEmpty(userInfo)) {
                // User info is URL-encoded, so characters such as @ or : stay inside the user
                // part, and a space becomes +.
                try { userInfo = URLEncoder.encode(userInfo, "UTF-8"); }
                catch (UnsupportedEncodingException e) { Logger.INSTANCE.logException(e); }
            } else {
                userInfo = null;
            }

            URI uri = new URI(scheme, userInfo, host, port, null, null, null);

            // An empty parsed host also counts as failure; it is logged through Timber and returns
            // null.
            if (TextUtils.isEmpty(uri.getHost())) {
                Timber.d("makeUri() called with: host = [%s], port = [%d]", host, port);
                Timber.e("uri.getHost() is empty!");
                return null;
            }

            return uri;
        }
        catch (URISyntaxException e) {
            return null;
        }
    }

    public static boolean isValidSshUri(URI uri) {
        // Host and user are each checked on their own, so the URI must carry a host, while a
        // missing user still passes.
        return isValidSshHost(uri.getHost())
                && isValidSshUser(uri.getUserInfo());
    }
}
