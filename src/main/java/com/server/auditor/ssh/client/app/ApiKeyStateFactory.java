/*
 * Builds the SyncRestInterfaceProvider held in apiKeyState$delegate. It is given ApiKeyProvider,
 * which reads the key from AppStorage whenever it is invoked, instead of a key value fixed at
 * build time.
 */
package com.server.auditor.ssh.client.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiKeyStateFactory extends Lambda<SyncRestInterfaceProvider> implements Function0<SyncRestInterfaceProvider> {
    public static final ApiKeyStateFactory INSTANCE = new ApiKeyStateFactory();

    ApiKeyStateFactory() {
        super(0);
    }

    @Override
    public final SyncRestInterfaceProvider invoke() {
        return new SyncRestInterfaceProvider(ApiKeyProvider.INSTANCE);
    }
}
