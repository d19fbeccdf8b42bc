/*
 * Encrypts data with the personal key pair held in AppStorage. It returns null rather than
 * throwing when either key is missing or the crypto library reports an error.
 */
package repositories.team;

import com.valmenex.termius.libtermius.crypto.Crypto;
import com.valmenex.termius.libtermius.crypto.CryptoSystem;
import com.valmenex.termius.libtermius.crypto.KeyPair;
import com.server.auditor.ssh.client.app.AppStorage;

public final class TeamKeyCrypto {

    private static final byte[] encryptWithStoredKeys(byte[] data, AppStorage termiusStorage) {
        byte[] publicKey = termiusStorage.getPublicKey();
        byte[] privateKey = termiusStorage.getPrivateKey();
        if (publicKey == null || privateKey == null) {
            return null;
        }
        CryptoSystem cryptoSystemFromKeyPair = Crypto.Systems.FromKeyPair(new KeyPair(publicKey, privateKey));
        byte[] encrypted = cryptoSystemFromKeyPair.encrypt(data);
        // A non-zero error code discards the ciphertext, so a non-null result means the library
        // reported no error.
        if (cryptoSystemFromKeyPair.getLastErrorAndDispose() == 0) {
            return encrypted;
        }
        return null;
    }

    public static final byte[] encrypt(byte[] data, AppStorage termiusStorage) {
        return encryptWithStoredKeys(data, termiusStorage);
    }
}
