/*
 * Builds a JSON string for an SSH connection. The command field is fixed to "ssh", and host,
 * username and port are copied from the arguments, with port kept as a number.
 */
package app.util;

import app.crypto.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionJson {

    public static String buildSshConnectionJson(String address, String username, int port)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("command", "ssh")
                .put("host", address)
                .put("username", username)
                .put("port", port);
        return json.toString();
    }
}
