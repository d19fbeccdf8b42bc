package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

import cli.CliType;

/**
 * Reads the remote login shell ($SHELL) and keeps its type on the client, so the history fetch
 * knows which file to read.
 */
public class CliDetectExecCommand extends ExecCommand {

    @Override
    public String getCommand() {
        return "echo $SHELL";
    }

    @Override
    public boolean onResponse(int type, String response) {
        CliType cliType = CliType.fromShellPath(response);
        LibTermiusSshClient client = getLibTermiusSshClient();
        if (client != null) {
            client.setCliType(cliType);
        }
        return cliType != CliType.unknown;
    }
}
