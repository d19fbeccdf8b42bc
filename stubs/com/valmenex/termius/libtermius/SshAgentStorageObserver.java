// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

/** Told when the keys held by an SshAgentStorage change. */
public abstract class SshAgentStorageObserver {
    public abstract void onStateChanged(int eventType);
}
