/*
 * Creates the AvatarCache behind getAvatarCache with no arguments. It is built under the default
 * synchronized delegate, so concurrent first calls still produce one cache.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.repositories.AvatarCache;

final class SnippetCacheFactory extends Lambda<AvatarCache> implements Function0<AvatarCache> {
    public static final SnippetCacheFactory INSTANCE = new SnippetCacheFactory();

    SnippetCacheFactory() {
        super(0);
    }

    @Override
    public final AvatarCache invoke() {
        // No dependencies. PurchaseRepositoryFactory reuses this same cached instance through
        // getAvatarCache.
        return new AvatarCache();
    }
}
