/*
 * Holds at most one configured native ClientSession and forwards each exchange step to it, such as
 * verifier, public value, server value agreement, proofs and the salted secret key. configure()
 * builds and configures a new session. Without a configured session each step returns a neutral
 * value: an empty string, false, or an empty byte array. reset() disposes the current session. A
 * failed configure() records the library's error code and message for later reading.
 */
package app.repo;

import com.valmenex.termius.libtermius.srp.ClientSession;

import app.prefs.PrefKeys;

import kotlin.jvm.internal.Intrinsics;

public final class SrpSession {

    /**
     * Null until configure() succeeds and again after reset(). The session is owned here and
     * disposed before it is replaced.
     */
    private ClientSession session;
    private int lastErrorCode;
    private String lastErrorMessage = "";

    public final boolean configure(String identifier, byte[] encodedPassword, byte[] salt) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");
        Intrinsics.checkNotNullParameter(salt, "salt");
        ClientSession session = new ClientSession();
        // The password bytes are read as UTF-8 text and decoded by PrefKeys.decode. The result is
        // turned back into a UTF-8 string for the session, and a null decode result fails the
        // check below.
        byte[] hash = PrefKeys.decode(new String(encodedPassword, kotlin.text.Charsets.UTF_8));
        Intrinsics.checkNotNull(hash);
        boolean configure = session.configure(identifier, new String(hash, kotlin.text.Charsets.UTF_8), salt, 1);
        if (configure) {
            // Disposes any previous session before storing the new one, so only one native session
            // is kept alive.
            reset();
            this.session = session;
        } else {
            // On failure the previous session, if any, stays in place. The new one is disposed
            // after its error details are copied.
            this.lastErrorCode = session.getLastErrorCode();
            String lastErrorMessage = session.getLastErrorMessage();
            Intrinsics.checkNotNullExpressionValue(lastErrorMessage, "getLastErrorMessage(...)");
            this.lastErrorMessage = lastErrorMessage;
            session.dispose();
        }
        return configure;
    }

    public final String generateVerifier() {
        String generateVerifier;
        ClientSession clientSession = this.session;
        return (clientSession == null || (generateVerifier = clientSession.generateVerifier()) == null) ? "" : generateVerifier;
    }

    public final String getPublicValue() {
        String publicValue;
        ClientSession clientSession = this.session;
        return (clientSession == null || (publicValue = clientSession.getPublicValue()) == null) ? "" : publicValue;
    }

    public final boolean verifyServerPublicValue(String publicData) {
        Intrinsics.checkNotNullParameter(publicData, "publicData");
        ClientSession clientSession = this.session;
        if (clientSession != null) {
            return clientSession.agreeServerPublicValue(publicData);
        }
        return false;
    }

    public final boolean verifyServerProof(String serverProof) {
        Intrinsics.checkNotNullParameter(serverProof, "serverProof");
        ClientSession clientSession = this.session;
        if (clientSession != null) {
            return clientSession.validateServerProof(serverProof);
        }
        return false;
    }

    public final void reset() {
        ClientSession clientSession = this.session;
        if (clientSession != null) {
            clientSession.dispose();
        }
        this.session = null;
    }

    public final byte[] getSaltedSecret(byte[] salt) {
        Intrinsics.checkNotNullParameter(salt, "salt");
        ClientSession clientSession = this.session;
        byte[] byteArray = clientSession != null ? clientSession.getSaltedSecretKey(salt) : null;
        return byteArray == null ? new byte[0] : byteArray;
    }

    public final String generateProof() {
        String generateProof;
        ClientSession clientSession = this.session;
        return (clientSession == null || (generateProof = clientSession.generateProof()) == null) ? "" : generateProof;
    }

    public final int getLastErrorCode() {
        return this.lastErrorCode;
    }

    public final String getLastErrorMessage() {
        return this.lastErrorMessage;
    }
}
