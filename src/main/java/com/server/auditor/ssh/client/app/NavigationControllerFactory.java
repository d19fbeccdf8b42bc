package com.server.auditor.ssh.client.app;

import app.analytics.AvoAnalytics;

import com.server.auditor.ssh.client.navigation.NotificationsInteractor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repo.AssetRepository;
import app.repo.CacheRepository;
import app.repo.NotificationCache;
import app.repo.RootWarningFactory;
import app.repo.UserProfileApiRepository;

final class NavigationControllerFactory extends Lambda<NotificationsInteractor> implements Function0<NotificationsInteractor> {
    public static final NavigationControllerFactory INSTANCE = new NavigationControllerFactory();

    NavigationControllerFactory() {
        super(0);
    }

    @Override
    public final NotificationsInteractor invoke() {
        // Forces tagStore, hostSettingsStore, clockProvider, keyValueRepository and snippetStore.
        // All of these are NONE delegates, so the first call should come from one thread.
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        NotificationCache tagStore = appComponent.getTagStore();
        CacheRepository hostSettingsStore = appComponent.getHostSettingsStore();
        RootWarningFactory clockProvider = appComponent.getClockProvider();
        AssetRepository keyValueRepository = appComponent.getKeyValueRepository();
        AvoAnalytics analytics = AvoAnalytics.getInstance();
        // Checked so that a missing analytics or storage instance fails here, not later inside
        // NotificationsInteractor.
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        UserProfileApiRepository snippetStore = appComponent.getSnippetStore();
        AppStorage appStorage = AppStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(appStorage, "getInstance(...)");
        return new NotificationsInteractor(tagStore, hostSettingsStore, clockProvider, keyValueRepository, analytics, snippetStore, appStorage);
    }
}
