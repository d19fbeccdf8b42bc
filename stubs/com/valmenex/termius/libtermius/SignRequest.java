// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

import java.util.concurrent.CompletableFuture;

/** Data to sign with a key whose private half the app keeps (a biometric key): resolve with the signature or cancel. */
public class SignRequest {
    private final byte[] data;
    final CompletableFuture<byte[]> answer = new CompletableFuture<>();

    public SignRequest(byte[] data) {
        this.data = data;
    }

    public byte[] getData() { return data; }
    public void resolve(byte[] signature) { answer.complete(signature); }
    public void cancel() { answer.complete(null); }
}
