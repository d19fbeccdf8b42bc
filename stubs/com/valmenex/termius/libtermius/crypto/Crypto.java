// Stands in for the native library's binding (libtermius crypto entry point): Init() and the
// factories of CryptoSystem, built on Bouncy Castle (X25519, HKDF, Argon2id) and the JDK's AES-GCM.
package com.valmenex.termius.libtermius.crypto;

import javax.crypto.Cipher;

import org.bouncycastle.crypto.generators.Argon2BytesGenerator;
import org.bouncycastle.crypto.params.Argon2Parameters;

public final class Crypto {
    private Crypto() {
    }

    /** Checks that the ciphers this layer needs are available. */
    public static boolean Init() {
        try {
            Cipher.getInstance(CryptoSystem.TRANSFORMATION);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final class Systems {
        private Systems() {
        }

        /** Encrypts to / decrypts from the pair: box key of (private key, public key). */
        public static CryptoSystem FromKeyPair(KeyPair keyPair) {
            CryptoSystem system = new CryptoSystem();
            if (keyPair == null) {
                system.fail(CryptoSystem.ERROR_INPUT);
                return system;
            }
            byte[] boxKey = CryptoSystem.boxKey(keyPair.getPrivateKey(), keyPair.getPublicKey());
            system.setKey(boxKey);
            if (boxKey == null) {
                system.fail(CryptoSystem.ERROR_INPUT);
            }
            return system;
        }

        /** Symmetric system keyed by Argon2id of the password and salt. */
        public static CryptoSystem FromPassword(byte[] password, byte[] salt) {
            CryptoSystem system = new CryptoSystem();
            if (password == null || salt == null || salt.length < 8) {
                system.fail(CryptoSystem.ERROR_INPUT);
                return system;
            }
            Argon2Parameters parameters = new Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
                    .withSalt(salt).withIterations(2).withMemoryAsKB(19 * 1024).withParallelism(1).build();
            Argon2BytesGenerator generator = new Argon2BytesGenerator();
            generator.init(parameters);
            byte[] key = new byte[CryptoSystem.KEY_SIZE];
            generator.generateBytes(password, key);
            system.setKey(key);
            return system;
        }

        /** A member's system: opens the shared key sealed for (privateKey, publicKey) and uses it. */
        public static CryptoSystem ForMember(byte[] publicKey, byte[] privateKey, byte[] encryptedKey) {
            CryptoSystem system = new CryptoSystem();
            byte[] boxKey = CryptoSystem.boxKey(privateKey, publicKey);
            if (boxKey == null) {
                system.fail(CryptoSystem.ERROR_INPUT);
                return system;
            }
            system.setKey(boxKey);
            byte[] key = system.decrypt(encryptedKey);
            java.util.Arrays.fill(boxKey, (byte) 0);
            system.setKey(key);
            if (key != null && key.length != CryptoSystem.KEY_SIZE) {
                system.setKey(null);
                system.fail(CryptoSystem.ERROR_INPUT);
            }
            return system;
        }

        public static CryptoSystem ForMember(KeyPair keyPair, byte[] encryptedKey) {
            if (keyPair == null) {
                CryptoSystem system = new CryptoSystem();
                system.fail(CryptoSystem.ERROR_INPUT);
                return system;
            }
            return ForMember(keyPair.getPublicKey(), keyPair.getPrivateKey(), encryptedKey);
        }

        /** An owner's system: uses secretKey, and seals it for members with exchangeSecret. */
        public static CryptoSystem ForOwner(KeyPair ownerKeyPair, byte[] secretKey) {
            CryptoSystem system = new CryptoSystem();
            if (ownerKeyPair == null || ownerKeyPair.getPrivateKey() == null
                    || secretKey == null || secretKey.length != CryptoSystem.KEY_SIZE) {
                system.fail(CryptoSystem.ERROR_INPUT);
                return system;
            }
            system.setKey(secretKey.clone());
            system.setOwnerPrivateKey(ownerKeyPair.getPrivateKey().clone());
            return system;
        }
    }
}
