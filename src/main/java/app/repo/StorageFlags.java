/*
 * Exposes two read-only storage checks, each delegated straight to the wrapped AppStorage, with no
 * state or logic of its own.
 */
package app.repo;

import com.server.auditor.ssh.client.app.AppStorage;

import kotlin.jvm.internal.Intrinsics;

public final class StorageFlags {

    private final AppStorage appStorage;

    public StorageFlags(AppStorage appStorage) {
        Intrinsics.checkNotNullParameter(appStorage, "appStorage");
        this.appStorage = appStorage;
    }

    public final boolean isStorageEncrypted() {
        return this.appStorage.isEncrypted();
    }

    public final boolean isStorageSecured() {
        return this.appStorage.isSecured();
    }
}
