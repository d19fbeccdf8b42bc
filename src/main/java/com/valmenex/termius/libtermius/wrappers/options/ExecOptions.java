/*
 * Holds a fixed command and short name and forwards the exec channel's output and errors to the
 * OnExecDataChanged listener.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.OnExecDataChanged;

/**
 * One command run on an exec channel; its output or error goes to the listener set with
 * setExecDataChanged.
 */
public class ExecOptions implements SshClient.IExecOptions {

    private final String mCommand;
    private final String mShortName;
    /**
     * Set after construction; until then output and errors are dropped.
     */
    private OnExecDataChanged mExecDataChanged;

    public ExecOptions(String command, String shortName) {
        mCommand = command;
        mShortName = shortName;
    }

    @Override
    public String getCommand() {
        return mCommand;
    }

    public void setExecDataChanged(OnExecDataChanged execDataChanged) {
        mExecDataChanged = execDataChanged;
    }

    @Override
    public void onExecData(int type, char[] data) {
        // Raw chars and their type are passed through unchanged.
        if (mExecDataChanged != null) {
            mExecDataChanged.onExecData(type, data);
        }
    }

    @Override
    public void onError(int type, int code, String message) {
        if (mExecDataChanged != null) {
            mExecDataChanged.onError(type, code, message);
        }
    }
}
