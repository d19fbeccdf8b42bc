/*
 * Builds the DownloadUserAvatarInteractor behind getDownloadUserAvatarInteractor from the avatar
 * API repository and the avatar cache. Its own delegate is NONE while those two are synchronized,
 * so their first builds are guarded by a lock but this one's is not.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.sync.settings.DownloadUserAvatarInteractor;

final class PurchaseRepositoryFactory extends Lambda<DownloadUserAvatarInteractor> implements Function0<DownloadUserAvatarInteractor> {
    public static final PurchaseRepositoryFactory INSTANCE = new PurchaseRepositoryFactory();

    PurchaseRepositoryFactory() {
        super(0);
    }

    @Override
    public final DownloadUserAvatarInteractor invoke() {
        AppComponent2 appComponent = AppComponent2.INSTANCE;
        // Forces getDownloadUserAvatarApiRepository and getAvatarCache, reusing their cached
        // instances rather than creating new ones.
        return new DownloadUserAvatarInteractor(appComponent.getDownloadUserAvatarApiRepository(), appComponent.getAvatarCache());
    }
}
