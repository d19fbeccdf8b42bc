// Stands in for the native library's binding (libtermius crypto KeyPair): a public/private key pair
// as raw bytes (X25519, 32 bytes each, when made by Utils.generateKeyPair()).
package com.valmenex.termius.libtermius.crypto;

public class KeyPair {
    private final byte[] publicKey;
    private final byte[] privateKey;

    public KeyPair(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }
}
