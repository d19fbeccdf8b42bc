package com.valmenex.termius.libtermius.wrappers;

/**
 * Result of one exec command (ExecOptions.setExecDataChanged): its whole output, or its error.
 */
public interface OnExecDataChanged {
    void onExecData(int type, char[] data);

    void onError(int type, int code, String message);
}
