// Stands in for the native library's binding (libtermius crypto Utils): key generation and the
// ciphertext version read, done with Bouncy Castle (X25519) and the JDK's SecureRandom.
package com.valmenex.termius.libtermius.crypto;

import java.security.SecureRandom;

import org.bouncycastle.math.ec.rfc7748.X25519;

public final class Utils {
    static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
    }

    /** A new X25519 key pair, raw 32-byte public and private keys. */
    public static KeyPair generateKeyPair() {
        byte[] privateKey = new byte[X25519.SCALAR_SIZE];
        X25519.generatePrivateKey(RANDOM, privateKey);
        byte[] publicKey = new byte[X25519.POINT_SIZE];
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
        return new KeyPair(publicKey, privateKey);
    }

    /** A new random 256-bit symmetric key. */
    public static byte[] generateEncryptionKey() {
        byte[] key = new byte[CryptoSystem.KEY_SIZE];
        RANDOM.nextBytes(key);
        return key;
    }

    /** The format version a ciphertext starts with (4 for this library's output), -1 if none. */
    public static int getVersionFromCiphertext(byte[] ciphertext) {
        if (ciphertext == null || ciphertext.length < CryptoSystem.HEADER.length) {
            return -1;
        }
        return ciphertext[0];
    }
}
