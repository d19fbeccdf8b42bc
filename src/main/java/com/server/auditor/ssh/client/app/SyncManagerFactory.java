/*
 * Builds the SyncPreferences behind getSyncPreferences from several parts: a new TimeProvider and
 * AppVersionProvider, a SessionEventTracker over AvoAnalytics, the shared survey data interactor,
 * and a SendDataTrigger wrapping ServiceLocator's SyncServiceHelper. The first call also builds
 * the survey data interactor, and with it the pretty Gson, if they are not built yet.
 */
package com.server.auditor.ssh.client.app;

import app.analytics.AvoAnalytics;

import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import app.garlato.CustomerSurveyCachedDataInteractor;
import app.garlato.SendDataTrigger;
import app.garlato.SyncPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repositories.AppVersionProvider;
import app.repositories.SessionEventTracker;
import app.repositories.TimeProvider;

final class SyncManagerFactory extends Lambda<SyncPreferences> implements Function0<SyncPreferences> {
    public static final SyncManagerFactory INSTANCE = new SyncManagerFactory();

    SyncManagerFactory() {
        super(0);
    }

    @Override
    public final SyncPreferences invoke() {
        TimeProvider timeProvider = new TimeProvider();
        AppVersionProvider appVersionProvider = new AppVersionProvider();
        AvoAnalytics analytics = AvoAnalytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        SessionEventTracker sessionEventTracker = new SessionEventTracker(analytics);
        CustomerSurveyCachedDataInteractor cachedDataInteractor = AppComponent2.INSTANCE.getCustomerSurveyCachedDataInteractor();
        SyncServiceHelper syncServiceHelper = ServiceLocator.getInstance().getSyncServiceHelperCache();
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper, "getSyncServiceHelper(...)");
        // The mask 3 (bits 0 and 1) leaves the first two constructor parameters, passed as null,
        // at their defaults, and the last null fills the marker parameter. This SendDataTrigger is
        // a separate object from the one SyncRemoteStoreFactory makes.
        return new SyncPreferences(null, null, timeProvider, appVersionProvider, sessionEventTracker, cachedDataInteractor, new SendDataTrigger(syncServiceHelper), 3, null);
    }
}
