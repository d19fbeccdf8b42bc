/*
 * Wraps the sync service helper so that requesting customer-survey initialization is a single
 * call, which only plans the request with the helper rather than performing it.
 */
package app.garlato;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RequestInitTrigger {
    private final SyncServiceHelper syncHelper;
    public RequestInitTrigger(SyncServiceHelper syncServiceHelper) {
        Intrinsics.checkNotNullParameter(syncServiceHelper, "syncServiceHelper");
        this.syncHelper = syncServiceHelper;
    }

    public final void trigger() {
        this.syncHelper.planToRequestCustomerSurveyInitialization();
    }
}
