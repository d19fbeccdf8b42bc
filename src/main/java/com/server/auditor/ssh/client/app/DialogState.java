package com.server.auditor.ssh.client.app;

/**
 * Whether an app-wide dialog is on screen; the in-app message router shows no sheet while one is.
 */
public final class DialogState {
    private volatile boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
