/*
 * Builds the CustomerSurveyController behind getCustomerSurveyController from the shared survey
 * data interactor and two triggers, a SendDataTrigger and a RequestInitTrigger, each over
 * ServiceLocator's SyncServiceHelper. The helper is looked up and null-checked twice, once per
 * trigger. A null from either lookup throws NullPointerException and no controller is cached.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import app.garlato.CustomerSurveyCachedDataInteractor;
import app.garlato.CustomerSurveyController;
import app.garlato.RequestInitTrigger;
import app.garlato.SendDataTrigger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SyncRemoteStoreFactory extends Lambda<CustomerSurveyController> implements Function0<CustomerSurveyController> {
    public static final SyncRemoteStoreFactory INSTANCE = new SyncRemoteStoreFactory();

    SyncRemoteStoreFactory() {
        super(0);
    }

    @Override
    public final CustomerSurveyController invoke() {
        CustomerSurveyCachedDataInteractor cachedDataInteractor = AppComponent2.INSTANCE.getCustomerSurveyCachedDataInteractor();
        SyncServiceHelper syncServiceHelper = ServiceLocator.getInstance().getSyncServiceHelperCache();
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper, "getSyncServiceHelper(...)");
        SendDataTrigger sendDataTrigger = new SendDataTrigger(syncServiceHelper);
        SyncServiceHelper syncServiceHelper2 = ServiceLocator.getInstance().getSyncServiceHelperCache();
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper2, "getSyncServiceHelper(...)");
        // The mask 3 leaves the first two parameters, passed as null, at their defaults, and the
        // trailing null fills the marker slot.
        return new CustomerSurveyController(null, null, cachedDataInteractor, sendDataTrigger, new RequestInitTrigger(syncServiceHelper2), 3, null);
    }
}
