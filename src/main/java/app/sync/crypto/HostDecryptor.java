/*
 * Decrypts a synced host record by handing it to the injected Encryptor with HostFullData as the
 * target type, and returns the result directly as an Object. A null result throws through Kotlin's
 * non-null check, and the constructor rejects a null encryptor.
 */
package app.sync.crypto;

import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import app.prefs.Encryptor;

public final class HostDecryptor {
    private final Encryptor encryptor;

    public HostDecryptor(Encryptor encryptByAnnotation) {
        Intrinsics.checkNotNullParameter(encryptByAnnotation, "encryptByAnnotation");
        this.encryptor = encryptByAnnotation;
    }

    public final Object decrypt(HostFullData hostFullData, Continuation<? super HostFullData> continuation) throws NullPointerException, IllegalAccessException {
        Object result = this.encryptor.decrypt(hostFullData, HostFullData.class);
        Intrinsics.checkNotNullExpressionValue(result, "decrypt(...)");
        return result;
    }
}
