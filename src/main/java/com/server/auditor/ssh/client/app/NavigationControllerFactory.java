/*
 * Builds the NotificationsInteractor behind getNotificationsInteractor from five container
 * delegates plus the AvoAnalytics and AppStorage singletons. The first call can cascade: the cache
 * and user-profile repositories pull in apiKeyState and the background dispatcher, and the
 * user-profile repository also pulls in the plain Gson.
 */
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
        // Forces the five objects fetched from appComponent below.
        // All of these are NONE delegates, so the first call should come from one thread.
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        NotificationCache tagStore = appComponent.getNotificationCache();
        CacheRepository hostSettingsStore = appComponent.getCacheRepository();
        RootWarningFactory clockProvider = appComponent.getRootWarningFactory();
        AssetRepository keyValueRepository = appComponent.getAssetRepository();
        // AvoAnalytics and AppStorage are checked for null only after the delegates above have
        // been fetched. A missing singleton therefore throws before the interactor exists, while
        // those delegates stay built and cached.
        AvoAnalytics analytics = AvoAnalytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");
        UserProfileApiRepository snippetStore = appComponent.getUserProfileApiRepository();
        AppStorage appStorage = AppStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(appStorage, "getInstance(...)");
        return new NotificationsInteractor(tagStore, hostSettingsStore, clockProvider, keyValueRepository, analytics, snippetStore, appStorage);
    }
}
