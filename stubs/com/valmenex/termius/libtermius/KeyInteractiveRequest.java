// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

import java.util.concurrent.CompletableFuture;

/** The server wants a key that the connection was not given: the app resolves it with one or cancels it. */
public class KeyInteractiveRequest {
    final CompletableFuture<String[]> answer = new CompletableFuture<>();

    /** The key pair as text (OpenSSH, PEM or PuTTY private key) and the passphrase of the private key. */
    public void resolve(String publicKey, String privateKey, String passphrase) {
        answer.complete(new String[]{publicKey, privateKey, passphrase});
    }

    public void cancel() { answer.complete(null); }
}
