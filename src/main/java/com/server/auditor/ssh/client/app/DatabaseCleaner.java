package com.server.auditor.ssh.client.app;

/**
 * Empties the local tables that no other logout step covers: the snippet-host links (their
 * snippets and hosts are removed by SessionCleaner) and the trained shortcut order. Tables whose
 * rows SessionCleaner keeps or drops selectively (SSH keys, certificates) are left to it.
 */
public final class DatabaseCleaner {

    public void clear() {
        ServiceLocator.getInstance().getSnippetHostDb().remove(null);
        ServiceLocator.getInstance().getShortcutsTrainDb().remove(null);
    }
}
