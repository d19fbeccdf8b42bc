package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

/**
 * One command that an SSH client runs over an exec channel. The client runs its queue one
 * command at a time: onResponse gets the command's output and says whether it was usable; when it
 * was not, the alternative command (if any) runs in its place.
 */
public abstract class ExecCommand {

    private LibTermiusSshClient mLibTermiusSshClient;

    public abstract String getCommand();

    /**
     * A short name for the exec channel, used in logs.
     */
    public String getShortName() {
        return getClass().getSimpleName();
    }

    /**
     * True when the client should close its connection after this command.
     */
    public boolean closeAfterExecute() {
        return false;
    }

    /**
     * Returns false when the output was not usable.
     */
    public abstract boolean onResponse(int type, String response);

    public void onError(int type, int code, String message) {
    }

    public ExecCommand getAlternativeExecCommand() {
        return null;
    }

    public void setLibTermiusSshClient(LibTermiusSshClient client) {
        mLibTermiusSshClient = client;
    }

    protected LibTermiusSshClient getLibTermiusSshClient() {
        return mLibTermiusSshClient;
    }
}
