/*
 * Assembles the SyncServiceManager behind getSyncCoordinator from four container repositories, the
 * insensitive key-value repository, the plain Gson, ServiceLocator's SyncServiceHelper and the
 * one-thread IO dispatcher. The repositories are fetched before the two not-null checks. If the
 * key-value repository or helper is null, the NullPointerException leaves those repositories built
 * and cached while the coordinator itself is not. The coordinator's delegate is synchronized, so
 * concurrent first calls build one manager.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import app.interactors.SyncServiceManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import app.repositories.CacheCentrifugeTokenRepository;
import app.repositories.RequestCentrifugeChannelsRepository;
import app.repositories.RequestCentrifugeTokenRepository;

import repositories.team.FilesRepository;

final class SyncCoordinatorFactory extends Lambda<SyncServiceManager> implements Function0<SyncServiceManager> {
    public static final SyncCoordinatorFactory INSTANCE = new SyncCoordinatorFactory();

    SyncCoordinatorFactory() {
        super(0);
    }

    @Override
    public final SyncServiceManager invoke() {
        // First use also builds filesRepository, cacheCentrifugeTokenRepository and the two
        // RequestCentrifuge repositories. Through the last two it also builds apiKeyState and
        // backgroundExecutor. None of these may call getSyncCoordinator.
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        FilesRepository filesRepository = appComponent.getFilesRepository();
        CacheCentrifugeTokenRepository cacheCentrifugeTokenRepository = appComponent.getCacheCentrifugeTokenRepository();
        RequestCentrifugeTokenRepository requestCentrifugeTokenRepository = appComponent.getRequestCentrifugeTokenRepository();
        RequestCentrifugeChannelsRepository requestCentrifugeChannelsRepository = appComponent.getRequestCentrifugeChannelsRepository();
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        Gson gson = appComponent.getGson();
        // getSyncServiceHelperCache is also read by SyncManagerFactory and SyncRemoteStoreFactory
        // for their triggers.
        SyncServiceHelper syncServiceHelper = ServiceLocator.getInstance().getSyncServiceHelperCache();
        Intrinsics.checkNotNullExpressionValue(syncServiceHelper, "getSyncServiceHelper(...)");
        // Sync work gets the single-thread IO dispatcher, not the background one used by the API
        // repositories, so a queued API call does not hold it up.
        ExecutorCoroutineDispatcher ioExecutor = appComponent.getIoExecutor();
        return new SyncServiceManager(filesRepository, cacheCentrifugeTokenRepository, requestCentrifugeTokenRepository, requestCentrifugeChannelsRepository, keyValueRepository, gson, syncServiceHelper, ioExecutor);
    }
}
