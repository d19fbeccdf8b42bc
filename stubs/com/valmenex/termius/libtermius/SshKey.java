// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

/** A key pair as text. Type: 0 RSA, 1 DSA, 2 ECDSA, 3 ED25519, -1 unknown. */
public class SshKey {
    public static final int TYPE_RSA = 0;
    public static final int TYPE_DSA = 1;
    public static final int TYPE_ECDSA = 2;
    public static final int TYPE_ED25519 = 3;

    private final String publicKey;
    private final String privateKey;
    private final int type;

    public SshKey(String publicKey, String privateKey, int type) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.type = type;
    }

    public String getPublicKey() { return publicKey; }
    public String getPrivateKey() { return privateKey; }
    public int getType() { return type; }
}
