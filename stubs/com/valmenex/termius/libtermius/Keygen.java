// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;

import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyEncryptionContext;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyPairResourceWriter;
import org.apache.sshd.common.util.security.SecurityUtils;
import org.apache.sshd.putty.PuttyKeyUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;

/** Key generation and key file checks. Public keys are OpenSSH lines ("ssh-ed25519 AAAA..."). */
public final class Keygen {
    private static final String PUTTY_HEADER = "PuTTY-User-Key-File-";

    private Keygen() {
    }

    public static boolean checkPrivateKeyIsPuttyKey(String privateKey) {
        return privateKey != null && privateKey.trim().startsWith(PUTTY_HEADER);
    }

    /** True when reading the key asks for a passphrase. */
    public static boolean checkPrivateKeyEncrypted(String privateKey) {
        boolean[] asked = {false};
        try {
            load(privateKey, (session, resource, retry) -> {
                asked[0] = true;
                return null;
            });
        } catch (Exception ignored) {
            // an encrypted key without a passphrase does not load
        }
        return asked[0];
    }

    public static boolean checkPrivateKeyEncryptedWithPassword(String privateKey, String passphrase) {
        try {
            loadKeyPairs(privateKey, passphrase);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkPublicKeyIsCertificate(String publicKey) {
        try {
            return PublicKeyEntry.parsePublicKeyEntry(publicKey.trim()).getKeyType().endsWith("-cert-v01@openssh.com");
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The public key of a private key, or null when the key can't be read. */
    public static String generatePublicFromPrivate(String privateKey, String passphrase) {
        try {
            return PublicKeyEntry.toString(loadKeyPairs(privateKey, passphrase).iterator().next().getPublic());
        } catch (Exception e) {
            return null;
        }
    }

    /** A PuTTY key as an OpenSSH key, encrypted with the same passphrase; both halves null when it can't be read. */
    public static SshKey generateSshKeyFromPuttyKey(String puttyKey, String passphrase, boolean includePublicKey) {
        try {
            return toSshKey(loadKeyPairs(puttyKey, passphrase).iterator().next(), passphrase, 0, includePublicKey);
        } catch (Exception e) {
            return new SshKey(null, null, -1);
        }
    }

    /** The key encrypted with a new passphrase (none when newPassphrase is empty). */
    public static SshKey resetPrivateKeyPassword(String privateKey, String oldPassphrase, String newPassphrase) {
        try {
            return toSshKey(loadKeyPairs(privateKey, oldPassphrase).iterator().next(), newPassphrase, 0, true);
        } catch (Exception e) {
            throw new IllegalArgumentException("The private key could not be read", e);
        }
    }

    public static SshKey generateSshKey(KeygenOptions options) throws GeneralSecurityException, IOException {
        KeyPair keyPair;
        switch (options.getKeyType()) {
            case KeygenOptions.KEY_TYPE_RSA:
                keyPair = KeyUtils.generateKeyPair("ssh-rsa", 4096);
                break;
            case KeygenOptions.KEY_TYPE_DSA:
                keyPair = KeyUtils.generateKeyPair("ssh-dss", 1024);
                break;
            case KeygenOptions.KEY_TYPE_ECDSA:
                String curve = options.getCurve() == null ? "nistp256" : options.getCurve();
                keyPair = KeyUtils.generateKeyPair("ecdsa-sha2-" + curve, Integer.parseInt(curve.substring("nistp".length())));
                break;
            case KeygenOptions.KEY_TYPE_ED25519:
                keyPair = KeyUtils.generateKeyPair("ssh-ed25519", 256);
                break;
            default:
                throw new IllegalArgumentException("Unknown key type " + options.getKeyType());
        }
        return toSshKey(keyPair, null, options.getEncoding(), options.isIncludePublicKey());
    }

    /** A DER (X.509 SubjectPublicKeyInfo) EC or RSA public key as an OpenSSH line. */
    public static String generateSshKeyFromDERPublicKey(byte[] der) throws GeneralSecurityException {
        PublicKey key;
        try {
            key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(der));
        } catch (GeneralSecurityException e) {
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return PublicKeyEntry.toString(key);
    }

    /** Every key pair in an OpenSSH, PEM or PuTTY private key text. */
    static Collection<KeyPair> loadKeyPairs(String privateKey, String passphrase) throws IOException, GeneralSecurityException {
        return load(privateKey, passphrase == null || passphrase.isEmpty()
                ? FilePasswordProvider.EMPTY : FilePasswordProvider.of(passphrase));
    }

    private static Collection<KeyPair> load(String privateKey, FilePasswordProvider passwords) throws IOException, GeneralSecurityException {
        NamedResource name = NamedResource.ofName("key");
        InputStream in = new ByteArrayInputStream(privateKey.trim().getBytes(StandardCharsets.UTF_8));
        Collection<KeyPair> pairs = new ArrayList<>();
        if (checkPrivateKeyIsPuttyKey(privateKey)) {
            Collection<KeyPair> putty = PuttyKeyUtils.DEFAULT_INSTANCE.loadKeyPairs(null, name, passwords, in);
            if (putty != null) pairs.addAll(putty);
        } else {
            Iterable<KeyPair> loaded = SecurityUtils.loadKeyPairIdentities(null, name, in, passwords);
            if (loaded != null) loaded.forEach(pairs::add);
        }
        if (pairs.isEmpty()) {
            throw new InvalidKeyException("No private key found");
        }
        return pairs;
    }

    private static SshKey toSshKey(KeyPair keyPair, String passphrase, int encoding, boolean includePublicKey)
            throws GeneralSecurityException, IOException {
        String privateText;
        if (encoding == 1) {
            privateText = "-----BEGIN PRIVATE KEY-----\n"
                    + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(keyPair.getPrivate().getEncoded())
                    + "\n-----END PRIVATE KEY-----\n";
        } else {
            OpenSSHKeyEncryptionContext encryption = null;
            if (passphrase != null && !passphrase.isEmpty()) {
                encryption = new OpenSSHKeyEncryptionContext();
                encryption.setPassword(passphrase);
                encryption.setCipherType("256");
                encryption.setCipherMode("CTR");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            OpenSSHKeyPairResourceWriter.INSTANCE.writePrivateKey(keyPair, "", encryption, out);
            privateText = out.toString(StandardCharsets.US_ASCII.name());
        }
        String publicText = includePublicKey ? PublicKeyEntry.toString(keyPair.getPublic()) : null;
        return new SshKey(publicText, privateText, typeOf(keyPair.getPublic()));
    }

    private static int typeOf(PublicKey key) {
        String type = KeyUtils.getKeyType(key);
        if (type == null) return -1;
        if (type.startsWith("ssh-rsa") || type.startsWith("rsa-")) return SshKey.TYPE_RSA;
        if (type.startsWith("ssh-dss")) return SshKey.TYPE_DSA;
        if (type.startsWith("ecdsa")) return SshKey.TYPE_ECDSA;
        if (type.startsWith("ssh-ed25519")) return SshKey.TYPE_ED25519;
        return -1;
    }
}
