// Stands in for the native library's binding (libtermius srp ClientSession): the client side of
// SRP-6a (RFC 5054 2048-bit group, SHA-256) done by Bouncy Castle. Big numbers travel as lowercase
// hex strings.
package com.valmenex.termius.libtermius.srp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Client;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.agreement.srp.SRP6VerifierGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.crypto.params.SRP6GroupParameters;
import org.bouncycastle.util.BigIntegers;

public class ClientSession {
    /** The only protocol version configure() accepts: 2048-bit group with SHA-256. */
    public static final int VERSION_1 = 1;
    public static final SRP6GroupParameters GROUP = SRP6StandardGroups.rfc5054_2048;

    private static final int ERROR_NONE = 0;
    private static final int ERROR_ARGUMENT = 1;
    private static final int ERROR_STATE = 2;
    private static final int ERROR_PROTOCOL = 3;

    private final SecureRandom random = new SecureRandom();
    private byte[] identity;
    private byte[] password;
    private byte[] salt;
    private SRP6Client client;
    private BigInteger publicValue;
    private boolean agreed;
    private int lastErrorCode;
    private String lastErrorMessage = "";

    public ClientSession() {
    }

    private boolean error(int code, String message) {
        lastErrorCode = code;
        lastErrorMessage = message;
        return false;
    }

    public boolean configure(String identifier, String password, byte[] salt, int version) {
        if (version != VERSION_1) {
            return error(ERROR_ARGUMENT, "Unsupported SRP version " + version);
        }
        if (identifier == null || identifier.isEmpty() || password == null || salt == null || salt.length == 0) {
            return error(ERROR_ARGUMENT, "Identifier, password and salt are required");
        }
        this.identity = identifier.getBytes(StandardCharsets.UTF_8);
        this.password = password.getBytes(StandardCharsets.UTF_8);
        this.salt = salt.clone();
        this.client = new SRP6Client();
        this.client.init(GROUP, new SHA256Digest(), random);
        this.publicValue = null;
        this.agreed = false;
        lastErrorCode = ERROR_NONE;
        lastErrorMessage = "";
        return true;
    }

    /** The verifier v = g^x the server stores at sign-up, as hex; null before configure. */
    public String generateVerifier() {
        if (client == null) {
            error(ERROR_STATE, "Session is not configured");
            return null;
        }
        SRP6VerifierGenerator generator = new SRP6VerifierGenerator();
        generator.init(GROUP, new SHA256Digest());
        return generator.generateVerifier(salt, identity, password).toString(16);
    }

    private BigInteger ensurePublicValue() {
        if (publicValue == null) {
            publicValue = client.generateClientCredentials(salt, identity, password);
        }
        return publicValue;
    }

    /** The client's public value A as hex; null before configure. */
    public String getPublicValue() {
        if (client == null) {
            error(ERROR_STATE, "Session is not configured");
            return null;
        }
        return ensurePublicValue().toString(16);
    }

    /** Takes the server's public value B (hex); false when it is malformed or B mod N == 0. */
    public boolean agreeServerPublicValue(String serverPublicValue) {
        if (client == null) {
            return error(ERROR_STATE, "Session is not configured");
        }
        try {
            ensurePublicValue();
            client.calculateSecret(new BigInteger(serverPublicValue, 16));
            agreed = true;
            return true;
        } catch (NumberFormatException | CryptoException e) {
            return error(ERROR_PROTOCOL, "Invalid server public value");
        }
    }

    /** The client proof M1 as hex; null until the server's public value was agreed. */
    public String generateProof() {
        if (!agreed) {
            error(ERROR_STATE, "Server public value not agreed");
            return null;
        }
        try {
            return client.calculateClientEvidenceMessage().toString(16);
        } catch (CryptoException e) {
            error(ERROR_PROTOCOL, e.getMessage());
            return null;
        }
    }

    /** Checks the server proof M2 (hex) against the client proof sent before. */
    public boolean validateServerProof(String serverProof) {
        if (!agreed) {
            return error(ERROR_STATE, "Server public value not agreed");
        }
        try {
            if (client.verifyServerEvidenceMessage(new BigInteger(serverProof, 16))) {
                return true;
            }
            return error(ERROR_PROTOCOL, "Server proof mismatch");
        } catch (NumberFormatException | CryptoException e) {
            return error(ERROR_PROTOCOL, "Invalid server proof");
        }
    }

    /** A 32-byte key derived by HKDF-SHA256 from the session key K and the given salt. */
    public byte[] getSaltedSecretKey(byte[] salt) {
        if (!agreed) {
            error(ERROR_STATE, "Server public value not agreed");
            return null;
        }
        try {
            byte[] sessionKey = BigIntegers.asUnsignedByteArray(client.calculateSessionKey());
            HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
            hkdf.init(new HKDFParameters(sessionKey, salt, null));
            byte[] key = new byte[32];
            hkdf.generateBytes(key, 0, key.length);
            return key;
        } catch (CryptoException e) {
            error(ERROR_PROTOCOL, e.getMessage());
            return null;
        }
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public String getLastErrorMessage() {
        return lastErrorMessage;
    }

    /** Drops the session state; the session can be configured again. */
    public void dispose() {
        if (password != null) {
            java.util.Arrays.fill(password, (byte) 0);
        }
        identity = null;
        password = null;
        salt = null;
        client = null;
        publicValue = null;
        agreed = false;
    }
}
