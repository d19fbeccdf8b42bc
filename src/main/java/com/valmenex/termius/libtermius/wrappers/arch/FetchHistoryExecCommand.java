/*
 * Builds a history read command from the CLI type the client holds when getCommand runs, then
 * splits the output into commands for client.updateHistoryCommands. The type is set on the client
 * by CliDetectExecCommand; with no client or an unknown type the bash history file is read.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

import java.util.ArrayList;
import java.util.List;

import cli.CliType;

/**
 * Reads the last commands of the remote shell's history file and hands them to the client (newest
 * last). zsh and fish prefix entries with metadata, which is cut off.
 */
public class FetchHistoryExecCommand extends ExecCommand {

    /**
     * Cap on lines read, applied through tail.
     */
    static final int MAX_COMMANDS = 500;

    @Override
    public String getCommand() {
        LibTermiusSshClient client = getLibTermiusSshClient();
        // With no client the type is unknown and the default bash branch is taken.
        CliType cliType = client != null ? client.getCliType() : CliType.unknown;
        switch (cliType) {
            case zsh:
                return "tail -n " + MAX_COMMANDS + " ~/.zsh_history";
            case fish:
                // grep keeps only the fish command lines, so the 500 counts commands rather than
                // metadata lines.
                return "grep '^- cmd: ' ~/.local/share/fish/fish_history | tail -n " + MAX_COMMANDS;
            default:
                return "tail -n " + MAX_COMMANDS + " ~/.bash_history";
        }
    }

    @Override
    public boolean onResponse(int type, String response) {
        LibTermiusSshClient client = getLibTermiusSshClient();
        if (client == null || response == null) {
            return false;
        }
        client.updateHistoryCommands(parse(response));
        return true;
    }

    static List<String> parse(String response) {
        List<String> commands = new ArrayList<>();
        for (String line : response.split("\n")) {
            String command = line;
            // indexOf must be past the start. Example: ": 12:0;ls -la" becomes "ls -la", while "-
            // cmd: git status" becomes "git status".
            if (command.startsWith(": ") && command.indexOf(';') > 0) {
                // zsh extended history: ": <time>:<duration>;command"
                command = command.substring(command.indexOf(';') + 1);
            } else if (command.startsWith("- cmd: ")) {
                command = command.substring("- cmd: ".length());
            }
            command = command.trim();
            // Blank lines and whitespace-only entries are dropped.
            if (!command.isEmpty()) {
                commands.add(command);
            }
        }
        return commands;
    }
}
