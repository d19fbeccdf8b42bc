/*
 * Supplies the API key to SyncRestInterfaceProvider. Each invoke reads it from AppStorage again,
 * so a key that has changed in storage is picked up on the next call.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiKeyProvider extends Lambda<ApiKey> implements Function0<ApiKey> {
    public static final ApiKeyProvider INSTANCE = new ApiKeyProvider();

    ApiKeyProvider() {
        super(0);
    }

    @Override
    public final ApiKey invoke() {
        return AppStorage.getInstance().getApiKey();
    }
}
