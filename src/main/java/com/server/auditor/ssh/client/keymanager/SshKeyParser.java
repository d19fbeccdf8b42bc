package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.valmenex.termius.libtermius.Keygen;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a key file into an unsaved SshKeyDBModel labelled with the file name. A private key file
 * (OpenSSH/PEM or PuTTY) becomes the private key, with its public key taken from a "<file>.pub"
 * beside it or derived from the private key; a file holding only a public key line becomes the
 * public key. Anything else is rejected with an exception.
 */
public class SshKeyParser {

    private static final String PEM_PREFIX = "-----";

    public SshKeyDBModel parse(String path) throws IOException {
        return parseKeyFile(path, "");
    }

    public SshKeyDBModel parseKeyFile(String path, String password) throws IOException {
        File file = new File(path);
        String content = readText(file).trim();
        String passphrase = password == null ? "" : password;
        String label = labelOf(file);

        if (content.startsWith(PEM_PREFIX) || Keygen.checkPrivateKeyIsPuttyKey(content)) {
            if (Keygen.checkPrivateKeyEncrypted(content)
                    && !Keygen.checkPrivateKeyEncryptedWithPassword(content, passphrase)) {
                throw new IllegalArgumentException("The passphrase does not open the private key");
            }
            String publicKey = readPublicKeyBeside(file);
            if (publicKey == null) {
                publicKey = derivePublicKey(content, passphrase);
            }
            return new SshKeyDBModel(label, passphrase, content, publicKey == null ? "" : publicKey);
        }

        if (content.startsWith("ssh-") || content.startsWith("ecdsa-")) {
            return new SshKeyDBModel(label, passphrase, "", content.replace("\n", "").replace("\r", ""));
        }

        throw new IllegalArgumentException("Not a key file: " + file.getName());
    }

    private static String derivePublicKey(String privateKey, String passphrase) {
        String publicKey;
        if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
            publicKey = Keygen.generateSshKeyFromPuttyKey(privateKey, passphrase, true).getPublicKey();
        } else {
            publicKey = Keygen.generatePublicFromPrivate(privateKey, passphrase);
        }
        return publicKey == null ? null : publicKey.replace("\n", "").replace("\r", "");
    }

    private static String readPublicKeyBeside(File file) {
        File publicFile = new File(file.getPath() + ".pub");
        if (!publicFile.isFile()) {
            return null;
        }
        try {
            String text = readText(publicFile).trim();
            return text.isEmpty() ? null : text;
        } catch (IOException e) {
            return null;
        }
    }

    private static String labelOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
