/*
 * Builds one URI for the local scheme when the class loads and returns that same instance to every
 * caller.
 */
package app.util;

import java.net.URI;
import java.net.URISyntaxException;

public final class LocalUri {
    private static URI LOCAL_URI;

    static {
        try {
            LOCAL_URI = new URI("local://user@local");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static URI getLocalUri() {
        return LOCAL_URI;
    }
}
