// Stands in for the native library's binding (libtermius CryptoSystem): authenticated encryption
// with one key, reporting errors through lastError like the native handle does. Ciphertext format:
// [4, 1] + 12-byte nonce + AES-256-GCM(message) with the two header bytes as associated data.
package com.valmenex.termius.libtermius.crypto;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.math.ec.rfc7748.X25519;

public class CryptoSystem {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_INPUT = 1;
    public static final int ERROR_AUTHENTICATION = 2;
    public static final int ERROR_VERSION = 3;
    public static final int ERROR_DISPOSED = 4;

    static final String TRANSFORMATION = "AES/GCM/NoPadding";
    static final byte[] HEADER = {4, 1};
    static final int KEY_SIZE = 32;
    private static final int NONCE_SIZE = 12;
    private static final int TAG_BITS = 128;
    private static final byte[] BOX_INFO = "crypto-box-v4".getBytes();

    private byte[] key;
    private byte[] ownerPrivateKey;
    private boolean disposed;
    private int lastError;

    CryptoSystem() {
    }

    void setKey(byte[] key) {
        this.key = key;
    }

    void setOwnerPrivateKey(byte[] ownerPrivateKey) {
        this.ownerPrivateKey = ownerPrivateKey;
    }

    void fail(int error) {
        this.lastError = error;
    }

    /** HKDF-SHA256 of the X25519 agreement of privateKey with publicKey; null on bad keys. */
    static byte[] boxKey(byte[] privateKey, byte[] publicKey) {
        if (privateKey == null || publicKey == null
                || privateKey.length != X25519.SCALAR_SIZE || publicKey.length != X25519.POINT_SIZE) {
            return null;
        }
        byte[] shared = new byte[X25519.POINT_SIZE];
        if (!X25519.calculateAgreement(privateKey, 0, publicKey, 0, shared, 0)) {
            return null;
        }
        HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
        hkdf.init(new HKDFParameters(shared, null, BOX_INFO));
        byte[] key = new byte[KEY_SIZE];
        hkdf.generateBytes(key, 0, KEY_SIZE);
        Arrays.fill(shared, (byte) 0);
        return key;
    }

    private boolean ready(byte[] input) {
        if (disposed) {
            lastError = ERROR_DISPOSED;
            return false;
        }
        if (key == null || input == null) {
            lastError = ERROR_INPUT;
            return false;
        }
        return true;
    }

    private static byte[] seal(byte[] key, byte[] message) throws Exception {
        byte[] nonce = new byte[NONCE_SIZE];
        Utils.RANDOM.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
        cipher.updateAAD(HEADER);
        byte[] sealed = cipher.doFinal(message);
        byte[] out = new byte[HEADER.length + NONCE_SIZE + sealed.length];
        System.arraycopy(HEADER, 0, out, 0, HEADER.length);
        System.arraycopy(nonce, 0, out, HEADER.length, NONCE_SIZE);
        System.arraycopy(sealed, 0, out, HEADER.length + NONCE_SIZE, sealed.length);
        return out;
    }

    public byte[] encrypt(byte[] message) {
        if (!ready(message)) {
            return null;
        }
        try {
            byte[] out = seal(key, message);
            lastError = ERROR_NONE;
            return out;
        } catch (Exception e) {
            lastError = ERROR_INPUT;
            return null;
        }
    }

    public byte[] decrypt(byte[] ciphertext) {
        if (!ready(ciphertext)) {
            return null;
        }
        if (ciphertext.length < HEADER.length + NONCE_SIZE + TAG_BITS / 8) {
            lastError = ERROR_INPUT;
            return null;
        }
        if (ciphertext[0] != HEADER[0] || ciphertext[1] != HEADER[1]) {
            lastError = ERROR_VERSION;
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(TAG_BITS, ciphertext, HEADER.length, NONCE_SIZE));
            cipher.updateAAD(HEADER);
            int offset = HEADER.length + NONCE_SIZE;
            byte[] out = cipher.doFinal(ciphertext, offset, ciphertext.length - offset);
            lastError = ERROR_NONE;
            return out;
        } catch (Exception e) {
            lastError = ERROR_AUTHENTICATION;
            return null;
        }
    }

    /** Owner systems only: this system's key sealed for the member with the given public key. */
    public byte[] exchangeSecret(byte[] memberPublicKey) {
        if (!ready(memberPublicKey)) {
            return null;
        }
        byte[] boxKey = ownerPrivateKey == null ? null : boxKey(ownerPrivateKey, memberPublicKey);
        if (boxKey == null) {
            lastError = ERROR_INPUT;
            return null;
        }
        try {
            byte[] out = seal(boxKey, key);
            lastError = ERROR_NONE;
            return out;
        } catch (Exception e) {
            lastError = ERROR_INPUT;
            return null;
        } finally {
            Arrays.fill(boxKey, (byte) 0);
        }
    }

    public int getLastError() {
        return lastError;
    }

    public int getLastErrorAndDispose() {
        int error = lastError;
        dispose();
        return error;
    }

    /** Wipes the key material; later calls fail with ERROR_DISPOSED. */
    public void dispose() {
        if (key != null) {
            Arrays.fill(key, (byte) 0);
        }
        if (ownerPrivateKey != null) {
            Arrays.fill(ownerPrivateKey, (byte) 0);
        }
        key = null;
        ownerPrivateKey = null;
        disposed = true;
    }
}
