/*
 * Asks the injected sync helper to start sending history. Each call simply starts a send, with no
 * check here for one already running.
 */
package app.repositories;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class HistorySyncStarter {
    private final SyncServiceHelper historySyncServiceHelper;

    public HistorySyncStarter(SyncServiceHelper historySyncServiceHelper) {
        Intrinsics.checkNotNullParameter(historySyncServiceHelper, "historySyncServiceHelper");
        this.historySyncServiceHelper = historySyncServiceHelper;
    }

    public final void startSend() {
        this.historySyncServiceHelper.startHistorySend();
    }
}
