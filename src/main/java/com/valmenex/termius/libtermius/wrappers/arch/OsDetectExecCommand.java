/*
 * Runs uname -s and sets the client's OS type to the enum constant whose name matches the trimmed
 * output, ignoring case.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

import types.OSType;

/**
 * Asks the remote system for its name (uname) and keeps the matching OS type on the client.
 */
public class OsDetectExecCommand extends ExecCommand {

    @Override
    public String getCommand() {
        return "uname -s";
    }

    @Override
    public boolean onResponse(int type, String response) {
        LibTermiusSshClient client = getLibTermiusSshClient();
        // Empty or null output is reported as unusable.
        if (response == null || response.trim().isEmpty()) {
            return false;
        }
        String name = response.trim();
        OSType osType = OSType.Unknown;
        // No break, so the last matching constant wins; no match leaves Unknown, which still
        // returns true.
        for (OSType value : OSType.values()) {
            if (value.name().equalsIgnoreCase(name)) {
                osType = value;
            }
        }
        if (client != null) {
            client.setOSType(osType);
        }
        return true;
    }
}
