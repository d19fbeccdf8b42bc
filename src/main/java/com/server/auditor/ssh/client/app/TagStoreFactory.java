package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repo.NotificationCache;

final class TagStoreFactory extends Lambda<NotificationCache> implements Function0<NotificationCache> {
    public static final TagStoreFactory INSTANCE = new TagStoreFactory();

    TagStoreFactory() {
        super(0);
    }

    @Override
    public final NotificationCache invoke() {
        // Returned by getNotificationCache. A null repository throws here, and since nothing was stored,
        // the lazy retries on the next call.
        KeyValueRepository keyValueRepository = AppStorage.getInstance().getInsensitiveKeyValueRepository();
        Intrinsics.checkNotNullExpressionValue(keyValueRepository, "getInsensitiveKeyValueRepository(...)");
        return new NotificationCache(keyValueRepository);
    }
}
