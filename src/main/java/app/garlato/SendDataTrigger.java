/*
 * Passes cached customer-survey interaction data to the sync service helper for sending.
 */
package app.garlato;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SendDataTrigger {
    private final SyncServiceHelper syncHelper;
    public SendDataTrigger(SyncServiceHelper syncServiceHelper) {
        Intrinsics.checkNotNullParameter(syncServiceHelper, "syncServiceHelper");
        this.syncHelper = syncServiceHelper;
    }

    public final void send(CustomerSurveyCachedDataInteractor.InteractionData customerSurveyInteractionData) {
        Intrinsics.checkNotNullParameter(customerSurveyInteractionData, "customerSurveyInteractionData");
        // The four values are unpacked from the interaction data and passed in order, first to
        // fourth; the helper only plans the send, and a null data object is rejected before any
        // value is read.
        this.syncHelper.planToSendCustomerSurveyInteractionData(
                customerSurveyInteractionData.getFirstValue(),
                customerSurveyInteractionData.getSecondValue(),
                customerSurveyInteractionData.getThirdValue(),
                customerSurveyInteractionData.getFourthValue());
    }
}
