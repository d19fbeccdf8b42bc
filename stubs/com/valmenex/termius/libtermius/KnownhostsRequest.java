// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

import java.util.concurrent.CompletableFuture;

/** A host key that is not (or not so) in the known hosts: the app resolves it to trust the key or cancels it. */
public class KnownhostsRequest {
    public static final int CHECK_MATCH = 0;
    public static final int CHECK_MISMATCH = 1;
    public static final int CHECK_NOTFOUND = 2;
    public static final int CHECK_FAILURE = 3;

    private final int checkResult;
    private final String keyType;
    private final String fingerprint;
    private final String publicKey;
    private final KnownhostAlias knownhostAlias;
    final CompletableFuture<Boolean> answer = new CompletableFuture<>();

    public KnownhostsRequest(int checkResult, String keyType, String fingerprint, String publicKey, KnownhostAlias knownhostAlias) {
        this.checkResult = checkResult;
        this.keyType = keyType;
        this.fingerprint = fingerprint;
        this.publicKey = publicKey;
        this.knownhostAlias = knownhostAlias;
    }

    public int getCheckResult() { return checkResult; }
    public String getKeyType() { return keyType; }
    public String getFingerprint() { return fingerprint; }
    /** The key as one known_hosts / authorized_keys line without host, e.g. "ssh-ed25519 AAAA...". */
    public String getPublicKey() { return publicKey; }
    public KnownhostAlias getKnownhostAlias() { return knownhostAlias; }

    public void resolve() { answer.complete(true); }
    public void cancel() { answer.complete(false); }
}
