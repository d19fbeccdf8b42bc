/*
 * Works as a hand-written dependency container. Most static fields hold a Kotlin Lazy whose
 * factory object builds one shared instance on the first getValue, and each getter casts that
 * value to its declared type. Factories call back into AppComponent2.INSTANCE for their own
 * dependencies, so asking for one object can build a chain of others: getSyncCoordinator, for
 * example, builds the files, token and channel repositories, and through them apiKeyState and
 * backgroundExecutor. Delegates made with LazyThreadSafetyMode.NONE take no lock, while those made
 * with plain lazy are synchronized. A factory that throws leaves its delegate unset, so the next
 * getter call runs it again, and a few getters build a new object on every call instead of caching
 * one.
 */
package com.server.auditor.ssh.client.app;

public final class AppComponent2 {
    /**
     * Factories reach the instance getters, such as getGson, through this object. Static and
     * instance getters read the same static delegates, so either form returns the same cached
     * object.
     */
    public static final AppComponent2 INSTANCE = new AppComponent2();

    private AppComponent2() {}

    public static final int POOL_SIZE = 8;
    /**
     * Uses the default synchronized mode, so only one pool is made even when threads race on first
     * use. The API repository factories shown all pass this same one-thread dispatcher, so the
     * work they dispatch shares that thread.
     */
    private static final kotlin.Lazy backgroundExecutor$delegate = kotlin.LazyKt.lazy(FixedThreadExecutorFactory.INSTANCE);
    /**
     * From here through prettyGson$delegate the mode is NONE, which takes no lock: two threads
     * reaching a first getValue together may both run the factory and end up holding different
     * instances. The getter's cast fixes the type, not the field or factory name;
     * notificationsInteractor$delegate, for example, is filled by NavigationControllerFactory.
     */
    private static final kotlin.Lazy notificationsInteractor$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, NavigationControllerFactory.INSTANCE);
    private static final kotlin.Lazy preferenceStore$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, PreferenceStoreFactory.INSTANCE);
    private static final kotlin.Lazy contextHelper$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, NotificationHelperFactory.INSTANCE);
    private static final kotlin.Lazy notificationCache$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, TagStoreFactory.INSTANCE);
    private static final kotlin.Lazy rootWarningFactory$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ClockProviderFactory.INSTANCE);
    private static final kotlin.Lazy downloadUserAvatarInteractor$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, PurchaseRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy cacheRepository$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, HostSettingsStoreFactory.INSTANCE);
    private static final kotlin.Lazy userProfileApiRepository$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, SnippetStoreFactory.INSTANCE);
    /**
     * The API repository factories read this, including factories behind synchronized delegates
     * such as requestCentrifugeTokenRepository. Their lock does not extend to the first build of
     * this NONE delegate.
     */
    private static final kotlin.Lazy apiKeyState$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ApiKeyStateFactory.INSTANCE);
    private static final kotlin.Lazy assetRepository$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, KeyValueRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy promoPreferences$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ProfileStoreFactory.INSTANCE);
    private static final kotlin.Lazy srpSaltRepo$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, SessionStoreFactory.INSTANCE);
    private static final kotlin.Lazy keyManager$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, SshConfigRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy securityTokenApiRepository$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, TeamRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy twoFactorByAuthyRegisterApiRepository$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, HostRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy twoFactorByTOTPRegisterApiRepository$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, PortForwardingRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy twoFactorAuthApiRepository$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, IdentityRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy changePasswordRunner$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, ChangePasswordRunnerFactory.INSTANCE);
    private static final kotlin.Lazy updatedAtStore$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, DatabaseAdaptersFactory.INSTANCE);
    private static final kotlin.Lazy vaultRepository$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, GroupRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy migrateToNewCryptoWithPasswordRepo$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, SettingsStoreFactory.INSTANCE);
    /**
     * The plain Gson, which writes compact JSON. prettyGson$delegate below holds an indenting
     * instance from PrettyGsonFactory.
     */
    private static final kotlin.Lazy gson$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, GsonFactory.INSTANCE);
    private static final kotlin.Lazy prettyGson$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, PrettyGsonFactory.INSTANCE);
    /**
     * From here on, lazy(initializer) uses SYNCHRONIZED mode: the first thread runs the factory
     * under a lock while other threads wait, so one instance is made.
     */
    private static final kotlin.Lazy syncStateStore$delegate = kotlin.LazyKt.lazy(SyncStateStoreFactory.INSTANCE);
    private static final kotlin.Lazy wasDataSharedRepository$delegate = kotlin.LazyKt.lazy(VaultStoreFactory.INSTANCE);
    private static final kotlin.Lazy filesRepository$delegate = kotlin.LazyKt.lazy(SshKeyStoreFactory.INSTANCE);
    private static final kotlin.Lazy cacheCentrifugeTokenRepository$delegate = kotlin.LazyKt.lazy(KeyValueStorageFactory.INSTANCE);
    private static final kotlin.Lazy requestCentrifugeChannelsRepository$delegate = kotlin.LazyKt.lazy(SnippetHostRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy requestCentrifugeTokenRepository$delegate = kotlin.LazyKt.lazy(TagHostRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy ioExecutor$delegate = kotlin.LazyKt.lazy(SingleThreadExecutorFactory.INSTANCE);
    private static final kotlin.Lazy syncCoordinator$delegate = kotlin.LazyKt.lazy(SyncCoordinatorFactory.INSTANCE);
    private static final kotlin.Lazy listTeamMembersApiRepository$delegate = kotlin.LazyKt.lazy(SessionRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy listPendingInvitesApiRepository$delegate = kotlin.LazyKt.lazy(HostKeyRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy downloadUserAvatarApiRepository$delegate = kotlin.LazyKt.lazy(AuditRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy avatarCache$delegate = kotlin.LazyKt.lazy(SnippetCacheFactory.INSTANCE);
    /**
     * This is not a Lazy but the provider object itself. getVersionCode hands out a function that
     * reads AppStorage again on each invoke, so callers see the value stored at the moment they
     * call it.
     */
    private static final kotlin.jvm.functions.Function0<java.lang.Integer> versionCode$delegate = VersionCodeProvider.INSTANCE;
    private static final kotlin.Lazy completionStore$delegate = kotlin.LazyKt.lazy(CompletionStoreFactory.INSTANCE);
    private static final kotlin.Lazy customerSurveyCachedDataInteractor$delegate = kotlin.LazyKt.lazy(SyncLocalStoreFactory.INSTANCE);
    private static final kotlin.Lazy customerSurveyController$delegate = kotlin.LazyKt.lazy(SyncRemoteStoreFactory.INSTANCE);
    private static final kotlin.Lazy syncPreferences$delegate = kotlin.LazyKt.lazy(SyncManagerFactory.INSTANCE);
    private static final kotlin.Lazy infoActivityPresenter$delegate = kotlin.LazyKt.lazy(PendingActionsFactory.INSTANCE);
    private static final kotlin.Lazy liveSharedPreferences$delegate = kotlin.LazyKt.lazy(SyncRepositoryFactory.INSTANCE);
    private static final kotlin.Lazy billingLifecycle$delegate = kotlin.LazyKt.lazy(BillingLifecycleFactory.INSTANCE);

    /**
     * A second one-thread pool, separate from backgroundExecutor, so work queued on one does not
     * wait behind the other's queue.
     */
    private static final kotlin.Lazy syncExecutor$delegate = kotlin.LazyKt.lazy(SyncExecutorFactory.INSTANCE);
    private static final kotlin.Lazy cacheManager$delegate = kotlin.LazyKt.lazy(CacheManagerFactory.INSTANCE);
    private static final kotlin.Lazy connectionTracker$delegate = kotlin.LazyKt.lazy(ConnectionTrackerFactory.INSTANCE);
    private static final kotlin.Lazy databaseHelper$delegate = kotlin.LazyKt.lazy(DatabaseCleanerFactory.INSTANCE);

    /**
     * Returns what SyncRepositoryFactory builds, held in liveSharedPreferences$delegate.
     * Each cast must match the factory's return type; a mismatch compiles but throws
     * ClassCastException on first call.
     */
    /**
     * Called by ActivityTracker when the first activity starts. The container holds no state that
     * depends on the foreground; listeners register with AppStateNotifier.
     */
    public static void onAppForegrounded() {
    }

    /**
     * The first call builds the object together with a new CoroutineScope on Dispatchers.Default.
     * Later calls return that same object, so the scope is created once.
     */
    public static app.util.LiveSharedPreferences getLiveSharedPreferences() {
        return (app.util.LiveSharedPreferences) liveSharedPreferences$delegate.getValue();
    }

    /**
     * Returns the migrateToNewCryptoWithPasswordRepo$delegate value, built by SettingsStoreFactory.
     */
    public final app.repo.MigrateToNewCryptoWithPasswordRepo getMigrateToNewCryptoWithPasswordRepo() {
        // The first call also forces apiKeyState, backgroundExecutor and gson, in that order, if
        // they are not built yet.
        return (app.repo.MigrateToNewCryptoWithPasswordRepo) migrateToNewCryptoWithPasswordRepo$delegate.getValue();
    }

    /**
     * The single-thread dispatcher shared by the API repositories. A task that blocks this thread
     * holds up every repository dispatching to it.
     */
    public static kotlinx.coroutines.ExecutorCoroutineDispatcher getBackgroundExecutor() {
        return (kotlinx.coroutines.ExecutorCoroutineDispatcher) backgroundExecutor$delegate.getValue();
    }

    /**
     * All callers share one presenter, built with no arguments by PendingActionsFactory. Because
     * the delegate is NONE, the first call should come from a single thread.
     */
    public final infoactivity.InfoActivityPresenter getPendingActions() {
        return (infoactivity.InfoActivityPresenter) infoActivityPresenter$delegate.getValue();
    }

    /**
     * The first call builds the notification cache, cache repository, root warning factory, asset
     * repository and user profile repository, and beneath them apiKeyState, backgroundExecutor and
     * gson.
     */
    public final com.server.auditor.ssh.client.navigation.NotificationsInteractor getNotificationsInteractor() {
        return (com.server.auditor.ssh.client.navigation.NotificationsInteractor) notificationsInteractor$delegate.getValue();
    }

    public final app.repo.PromoPreferences getPromoPreferences() {
        return (app.repo.PromoPreferences) promoPreferences$delegate.getValue();
    }

    public final app.repositories.RequestCentrifugeChannelsRepository getRequestCentrifugeChannelsRepository() {
        return (app.repositories.RequestCentrifugeChannelsRepository) requestCentrifugeChannelsRepository$delegate.getValue();
    }

    public final app.repositories.RequestCentrifugeTokenRepository getRequestCentrifugeTokenRepository() {
        return (app.repositories.RequestCentrifugeTokenRepository) requestCentrifugeTokenRepository$delegate.getValue();
    }

    /**
     * The SyncRestInterfaceProvider passed to each API repository. It holds ApiKeyProvider, which
     * reads the key from AppStorage on each invoke, rather than holding a key value.
     */
    public static com.server.auditor.ssh.client.app.SyncRestInterfaceProvider getApiKeyState() {
        return (com.server.auditor.ssh.client.app.SyncRestInterfaceProvider) apiKeyState$delegate.getValue();
    }

    public final app.passwordreset.SecurityTokenApiRepository getSecurityTokenApiRepository() {
        return (app.passwordreset.SecurityTokenApiRepository) securityTokenApiRepository$delegate.getValue();
    }

    public final app.repo.SrpSaltRepo getSrpSaltRepo() {
        return (app.repo.SrpSaltRepo) srpSaltRepo$delegate.getValue();
    }

    public static repositories.team.FilesRepository getFilesRepository() {
        return (repositories.team.FilesRepository) filesRepository$delegate.getValue();
    }

    /**
     * The one-thread dispatcher from SyncExecutorFactory. It is a different pool from both
     * getBackgroundExecutor and getIoExecutor.
     */
    public static kotlinx.coroutines.ExecutorCoroutineDispatcher getSyncExecutor() {
        return (kotlinx.coroutines.ExecutorCoroutineDispatcher) syncExecutor$delegate.getValue();
    }

    public static twofactor.TwoFactorAuthApiRepository getTwoFactorAuthApiRepository() {
        return (twofactor.TwoFactorAuthApiRepository) twoFactorAuthApiRepository$delegate.getValue();
    }

    public static twofactor.TwoFactorByAuthyRegisterApiRepository getTwoFactorByAuthyRegisterApiRepository() {
        return (twofactor.TwoFactorByAuthyRegisterApiRepository) twoFactorByAuthyRegisterApiRepository$delegate.getValue();
    }

    /**
     * Auth REST client, device and storage for Firebase (Google/Apple) sign-in; built anew on each
     * call from the shared provider, executor and Gson.
     */
    public static passwordreset.AuthApi getAuthApi() {
        return new passwordreset.AuthApi(getApiKeyState(), getBackgroundExecutor(), getGson());
    }

    public static device.DeviceIdProvider getDeviceIdProvider() {
        // Built anew on every call with a fresh MobileDeviceHelper. Only the key-value storage
        // passed in comes from a shared source.
        return new device.DeviceIdProvider(new com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper(), AppStorage.getInstance().getKeyValueStorage());
    }

    public static AppStorage getSettings() {
        // Returns the AppStorage singleton directly. No delegate sits in between, so this getter
        // never runs a factory.
        return AppStorage.getInstance();
    }

    public final teamrepository.TeamRepository getTwoFactorByTOTPRegisterApiRepository() {
        // Returns the TeamRepository built by PortForwardingRepositoryFactory; the cast fixes this
        // type, whatever the getter name suggests.
        return (teamrepository.TeamRepository) twoFactorByTOTPRegisterApiRepository$delegate.getValue();
    }

    public final app.repo.UserProfileApiRepository getUserProfileApiRepository() {
        return (app.repo.UserProfileApiRepository) userProfileApiRepository$delegate.getValue();
    }

    /**
     * Returns the wasDataSharedRepository$delegate value, built by VaultStoreFactory.
     */
    public final app.repositories.WasDataSharedRepository getWasDataSharedRepository() {
        return (app.repositories.WasDataSharedRepository) wasDataSharedRepository$delegate.getValue();
    }

    /**
     * Returns the syncStateStore$delegate value, built by SyncStateStoreFactory.
     */
    public final app.repositories.IsFirstSyncDoneRepository getSyncStateStore() {
        return (app.repositories.IsFirstSyncDoneRepository) syncStateStore$delegate.getValue();
    }

    public final app.repo.AssetRepository getAssetRepository() {
        return (app.repo.AssetRepository) assetRepository$delegate.getValue();
    }

    public static app.repositories.AvatarCache getAvatarCache() {
        return (app.repositories.AvatarCache) avatarCache$delegate.getValue();
    }

    public final app.repositories.CacheCentrifugeTokenRepository getCacheCentrifugeTokenRepository() {
        return (app.repositories.CacheCentrifugeTokenRepository) cacheCentrifugeTokenRepository$delegate.getValue();
    }

    /**
     * Synchronized. The first call builds the SyncServiceManager and its chain: the files
     * repository, token cache, token and channel repositories, and ioExecutor.
     */
    public static app.interactors.SyncServiceManager getSyncCoordinator() {
        return (app.interactors.SyncServiceManager) syncCoordinator$delegate.getValue();
    }

    /**
     * A single-thread executor, so coroutines dispatched here run one at a time in the order they
     * were queued. SyncServiceManager receives this dispatcher.
     */
    public final kotlinx.coroutines.ExecutorCoroutineDispatcher getIoExecutor() {
        return (kotlinx.coroutines.ExecutorCoroutineDispatcher) ioExecutor$delegate.getValue();
    }

    /**
     * Returns the DatabaseRepository. The encryption flag it was given is the value read from
     * AppStorage when this getter was first called.
     */
    public final app.repo.DatabaseRepository getChangePasswordRunner() {
        return (app.repo.DatabaseRepository) changePasswordRunner$delegate.getValue();
    }

    /**
     * The first call looks up fourteen adapters from ServiceLocator. If any is null the build
     * throws, and the next call tries again.
     */
    public final app.repo.UpdatedAtStore getUpdatedAtStore() {
        return (app.repo.UpdatedAtStore) updatedAtStore$delegate.getValue();
    }

    /**
     * The ContextHelper is built from TermiusApplication's application context, which lives as
     * long as the process.
     */
    public static helpdesk.ContextHelper getContextHelper() {
        return (helpdesk.ContextHelper) contextHelper$delegate.getValue();
    }

    public final app.repositories.CompletionLoader getCompletionStore() {
        return (app.repositories.CompletionLoader) completionStore$delegate.getValue();
    }

    public final app.passwordreset.VaultRepository getVaultRepository() {
        return (app.passwordreset.VaultRepository) vaultRepository$delegate.getValue();
    }

    public final kotlin.jvm.functions.Function0<java.lang.Integer> getVersionCode() {
        // Returns the provider function itself, not a number. Invoke it to read the current
        // version code.
        return versionCode$delegate;
    }

    public final app.garlato.CustomerSurveyCachedDataInteractor getCustomerSurveyCachedDataInteractor() {
        return (app.garlato.CustomerSurveyCachedDataInteractor) customerSurveyCachedDataInteractor$delegate.getValue();
    }

    /**
     * The first call also builds the survey data interactor, unless
     * getCustomerSurveyCachedDataInteractor has already done so.
     */
    public static app.garlato.CustomerSurveyController getCustomerSurveyController() {
        return (app.garlato.CustomerSurveyController) customerSurveyController$delegate.getValue();
    }

    /**
     * Created eagerly when the class is initialised, not lazily. Every caller of getDialogState
     * shares this one object.
     */
    private static final DialogState dialogState = new DialogState();

    public static DialogState getDialogState() {
        return dialogState;
    }

    /**
     * Synchronized. It shares the survey data interactor instance with
     * getCustomerSurveyController.
     */
    public static app.garlato.SyncPreferences getSyncPreferences() {
        return (app.garlato.SyncPreferences) syncPreferences$delegate.getValue();
    }

    public final app.passwordreset.KeyManager getKeyManager() {
        return (app.passwordreset.KeyManager) keyManager$delegate.getValue();
    }

    public static app.repository.user.DownloadUserAvatarApiRepository getDownloadUserAvatarApiRepository() {
        return (app.repository.user.DownloadUserAvatarApiRepository) downloadUserAvatarApiRepository$delegate.getValue();
    }

    public final app.sync.settings.DownloadUserAvatarInteractor getDownloadUserAvatarInteractor() {
        return (app.sync.settings.DownloadUserAvatarInteractor) downloadUserAvatarInteractor$delegate.getValue();
    }

    /**
     * The first call must come after the application context is set; otherwise the factory's
     * not-null check throws NullPointerException and the delegate stays unset.
     */
    public static com.server.auditor.ssh.client.billing.GoogleBillingClientLifecycle getBillingLifecycle() {
        return (com.server.auditor.ssh.client.billing.GoogleBillingClientLifecycle) billingLifecycle$delegate.getValue();
    }

    /**
     * Returns the ForcedActionStore from PreferenceStoreFactory. It is built with the plain Gson
     * from getGson.
     */
    public static app.interactors.ForcedActionStore getPreferenceStore() {
        return (app.interactors.ForcedActionStore) preferenceStore$delegate.getValue();
    }

    public final app.repo.CacheRepository getCacheRepository() {
        return (app.repo.CacheRepository) cacheRepository$delegate.getValue();
    }

    public final app.repo.NotificationCache getNotificationCache() {
        return (app.repo.NotificationCache) notificationCache$delegate.getValue();
    }

    /**
     * The RootWarningFactory holds two functions, the application flag and the wall clock, which
     * are read each time they are invoked rather than at build time.
     */
    public final app.repo.RootWarningFactory getRootWarningFactory() {
        return (app.repo.RootWarningFactory) rootWarningFactory$delegate.getValue();
    }

    /**
     * Among the shown factories, each one that takes a Gson gets this plain instance, except the
     * survey data interactor, which gets the pretty one.
     */
    public static com.google.gson.Gson getGson() {
        return (com.google.gson.Gson) gson$delegate.getValue();
    }

    public final com.google.gson.Gson getPrettyGson() {
        return (com.google.gson.Gson) prettyGson$delegate.getValue();
    }

    public final repositories.team.ListPendingInvitesApiRepository getListPendingInvitesApiRepository() {
        return (repositories.team.ListPendingInvitesApiRepository) listPendingInvitesApiRepository$delegate.getValue();
    }

    public final repositories.team.ListTeamMembersApiRepository getListTeamMembersApiRepository() {
        return (repositories.team.ListTeamMembersApiRepository) listTeamMembersApiRepository$delegate.getValue();
    }

    public final CacheManager getCacheManager() {
        return (CacheManager) cacheManager$delegate.getValue();
    }

    public final ConnectionTracker getConnectionTracker() {
        return (ConnectionTracker) connectionTracker$delegate.getValue();
    }

    public final DatabaseCleaner getDatabaseHelper() {
        return (DatabaseCleaner) databaseHelper$delegate.getValue();
    }
}
