package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * Hands out REST interfaces for the cloud API. The "FromStorage" ones and the sync interfaces sign
 * requests with the API key that apiKeyProvider returns at the time of the call, and are null when
 * there is no key (signed out).
 */
public final class SyncRestInterfaceProvider {
    public static final Companion Companion = new Companion();
    private static final Json json = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    });

    private final Function0<ApiKey> apiKeyProvider;

    public SyncRestInterfaceProvider(Function0<ApiKey> apiKeyProvider) {
        this.apiKeyProvider = apiKeyProvider;
    }

    /** Signed, Gson converter that writes nulls. */
    public SyncRestInterface getSyncRestInterface() {
        ApiKey apiKey = apiKeyProvider.invoke();
        return apiKey == null ? null : RetrofitHelper.getAuthSyncRestInterface(apiKey);
    }

    /** Signed; used for the team-key requests. */
    public SyncRestInterface getKeySyncRestInterface() {
        return getSyncRestInterface();
    }

    /** Signed, Gson converter that writes nulls. */
    public SyncRestInterface getNullSerializingRestInterfaceFromStorage() {
        return getSyncRestInterface();
    }

    /** Signed, Gson converter that leaves nulls out. */
    public SyncRestInterface getAuthRestInterfaceFromStorage() {
        ApiKey apiKey = apiKeyProvider.invoke();
        return apiKey == null ? null : RetrofitHelper.getAuthSyncRestInterfaceWithoutSerializeNulls(apiKey);
    }

    /** Signed, kotlinx.serialization converter. */
    public SyncRestInterface getKotlinSerializerRestInterfaceFromStorage() {
        ApiKey apiKey = apiKeyProvider.invoke();
        return apiKey == null ? null : RetrofitHelper.getAuthSyncRestInterfaceWithKotlinSerializer(apiKey);
    }

    /** Unsigned, for calls made before there is a key (password reset). */
    public SyncRestInterface getAuthRestInterfaceDefault() {
        return RetrofitHelper.getAuthSyncRestInterface();
    }

    /** Unsigned, kotlinx.serialization converter. */
    public SyncRestInterface getRegularRestInterfaceWithKotlinSerializer() {
        return RetrofitHelper.getRegularSyncRestInterfaceWithKotlinSerializer();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The Json instance of the kotlinx.serialization converter. */
        public Json getJson() {
            return json;
        }
    }
}
