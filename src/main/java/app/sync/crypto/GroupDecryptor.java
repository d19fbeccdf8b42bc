/*
 * Decrypts a synced group record by handing it to the injected Encryptor with GroupFullData as the
 * target type, and returns the result directly as an Object. A null result throws through Kotlin's
 * non-null check, and the constructor rejects a null encryptor.
 */
package app.sync.crypto;

import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import app.prefs.Encryptor;

public final class GroupDecryptor {
    private final Encryptor encryptor;

    public GroupDecryptor(Encryptor encryptByAnnotation) {
        Intrinsics.checkNotNullParameter(encryptByAnnotation, "encryptByAnnotation");
        this.encryptor = encryptByAnnotation;
    }

    public final Object decrypt(GroupFullData groupFullData, Continuation<? super GroupFullData> continuation) throws NullPointerException, IllegalAccessException {
        Object result = this.encryptor.decrypt(groupFullData, GroupFullData.class);
        Intrinsics.checkNotNullExpressionValue(result, "decrypt(...)");
        return result;
    }
}
