/*
 * Mutable settings holder; defaults make an ED25519 key in OpenSSH encoding without the public
 * key.
 */
package com.valmenex.termius.libtermius.wrappers.options;

/**
 * What Keygen.generateSshKey makes. Key types: 1 RSA, 2 DSA, 3 ECDSA (curve "nistp256", "nistp384" or "nistp521"),
 * 4 ED25519. Encoding of the private key: 0 OpenSSH, 1 PKCS#8 PEM.
 */
public class KeygenOptions {
    public static final int KEY_TYPE_RSA = 1;
    public static final int KEY_TYPE_DSA = 2;
    public static final int KEY_TYPE_ECDSA = 3;
    public static final int KEY_TYPE_ED25519 = 4;

    private boolean includePublicKey;
    /**
     * Default key type ED25519; the curve default matters only for ECDSA.
     */
    private int keyType = KEY_TYPE_ED25519;
    private String curve = "nistp256";
    /**
     * 0 by default, which is OpenSSH encoding.
     */
    private int encoding;

    public boolean isIncludePublicKey() {
        return includePublicKey;
    }

    public void setIncludePublicKey(boolean includePublicKey) {
        this.includePublicKey = includePublicKey;
    }

    public int getKeyType() {
        return keyType;
    }

    /**
     * No range check; any int is stored as given.
     */
    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getCurve() {
        return curve;
    }

    public void setCurve(String curve) {
        this.curve = curve;
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }
}
