package com.server.auditor.ssh.client.app;

/**
 * Drops the cached in-app notifications and the ids of the ones the user has read, so a logged
 * out user's messages are not shown to the next account.
 */
public final class CacheManager {

    public void clearAll() {
        AppComponent2.INSTANCE.getNotificationCache().clear();
        AppComponent2.INSTANCE.getAssetRepository().clear();
    }
}
