package pincode;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import keyvalue.StorageException;

/**
 * The storage of installs first set up below API 23, whose keystore held no AES keys: the AES key
 * is kept in the repository, wrapped with an RSA key pair from the keystore.
 */
public class LegacyKeyStoreStorage extends KeyStoreStorage {

    private static final String RSA_ALIAS = "key_value_storage_rsa";

    private static final String WRAPPED_KEY = "key_value_storage_wrapped_key";

    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public LegacyKeyStoreStorage(KeyStore keyStore, KeyValueRepository repository) {
        super(keyStore, repository);
    }

    /**
     * Only the RSA pair is made here. The wrapped AES key is written on first use, so it is not
     * among the entries the start-up migrations rename.
     */
    @Override
    public void initialize() {
        try {
            if (!keyStore.containsAlias(RSA_ALIAS)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, keyStore.getProvider());
                generator.initialize(new KeyGenParameterSpec.Builder(RSA_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build());
                generator.generateKeyPair();
            }
        } catch (GeneralSecurityException e) {
            throw new StorageException("The storage key pair is not available", e);
        }
    }

    @Override
    protected SecretKey loadKey() throws GeneralSecurityException {
        String wrapped = getRepository().getString(WRAPPED_KEY, null);
        if (wrapped != null) {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(RSA_ALIAS, null));
            return new SecretKeySpec(cipher.doFinal(Base64.decode(wrapped, Base64.NO_WRAP)), KeyProperties.KEY_ALGORITHM_AES);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
        generator.init(256);
        SecretKey key = generator.generateKey();
        PublicKey publicKey = keyStore.getCertificate(RSA_ALIAS).getPublicKey();
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        getRepository().edit().putString(WRAPPED_KEY, Base64.encodeToString(cipher.doFinal(key.getEncoded()), Base64.NO_WRAP)).commit();
        return key;
    }
}
