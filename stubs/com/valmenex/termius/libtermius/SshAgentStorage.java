// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

/**
 * The agent key store of the app's sessions. The stand-in forwards no agent: it only keeps the observer until
 * dispose().
 */
public class SshAgentStorage {
    private SshAgentStorageObserver observer;

    public SshAgentStorage(SshAgentStorageObserver observer) {
        this.observer = observer;
    }

    public void dispose() {
        observer = null;
    }
}
