/*
 * Builds the FilesRepository behind getFilesRepository over AppStorage's KeyValueStorage and the
 * plain Gson. SyncCoordinatorFactory requests it first, so the storage must be available before
 * the sync coordinator is first requested; otherwise the check throws NullPointerException.
 */
package com.server.auditor.ssh.client.app;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import storage.KeyValueStorage;

import repositories.team.FilesRepository;

final class SshKeyStoreFactory extends Lambda<FilesRepository> implements Function0<FilesRepository> {
    public static final SshKeyStoreFactory INSTANCE = new SshKeyStoreFactory();

    SshKeyStoreFactory() {
        super(0);
    }

    @Override
    public final FilesRepository invoke() {
        KeyValueStorage keyValueStorage = AppStorage.getInstance().getKeyValueStorage();
        Intrinsics.checkNotNullExpressionValue(keyValueStorage, "getKeyValueStorage(...)");
        Gson gson = AppComponent2.INSTANCE.getGson();
        return new FilesRepository(keyValueStorage, gson);
    }
}
