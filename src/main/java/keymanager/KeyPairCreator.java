/*
 * Creates a new elliptic-curve signing key pair, guarded by user authentication, and reports the
 * outcome as a KeyPairResult. createHardwareKey first asks the BiometricManager whether strong
 * biometric authentication is available and returns Disabled if it is not. Otherwise it picks a
 * fresh random alias, checks it against the key store's existing aliases, and passes it to
 * generateKeyPairWithFallback. That method tries a StrongBox-backed spec on API 31 and later and
 * falls back once to a plain spec if StrongBox is unavailable. It builds each spec through
 * buildKeySpec and applyStrongBox. The key store and the generator factory are supplied by the
 * caller.
 */
package keymanager;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;

import androidx.biometric.BiometricManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyPairCreator {
    /**
     * Called with an algorithm name; createHardwareKey asks it for an "EC" generator on every
     * call.
     */
    private final Function1<String, KeyPairGenerator> keyPairGeneratorFactory;
    private final KeyStore keyStore;
    private final BiometricManager biometricManager;

    @NotNull
    public static final KeyPairCreator.Companion COMPANION = new KeyPairCreator.Companion((DefaultConstructorMarker)null);
    public static final int MAX_RETRIES = 8;

    /**
     * The unchecked cast only drops the wildcards. The factory is invoked with a String and its
     * result is used as a KeyPairGenerator, which the wildcard types already allow.
     */
    @SuppressWarnings("unchecked")
    public KeyPairCreator(@NotNull KeyStore androidKeyStore, @NotNull BiometricManager biometricManager, @NotNull Function1<? super String, ? extends KeyPairGenerator> keyPairGeneratorCreator) {
        Intrinsics.checkNotNullParameter(androidKeyStore, "androidKeyStore");
        Intrinsics.checkNotNullParameter(biometricManager, "biometricManager");
        Intrinsics.checkNotNullParameter(keyPairGeneratorCreator, "keyPairGeneratorCreator");
        this.keyStore = androidKeyStore;
        this.biometricManager = biometricManager;
        this.keyPairGeneratorFactory = (Function1<String, KeyPairGenerator>) keyPairGeneratorCreator;
    }

    /**
     * The boolean argument chooses whether to attempt StrongBox. On API 31 and later with it true,
     * StrongBoxUnavailableException leads to one recursive call with false, which takes the else
     * branch and cannot recurse again. Any other exception on that path becomes Failure.
     * Exceptions in the else branch are not caught and reach the caller. Example: on API 33
     * without StrongBox, the first try throws, and the retry builds a plain spec and returns
     * Success.
     */
    private final KeyPairCreator.KeyPairResult generateKeyPairWithFallback(String keyAlias, boolean currentRetryTimes, KeyPairGenerator generator) throws InvalidAlgorithmParameterException {
        KeyPairCreator.KeyPairResult result;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && currentRetryTimes) {
            try {
                generator.initialize(this.buildKeySpec(keyAlias, true));
                KeyPair kp = generator.generateKeyPair();
                // A null key pair throws here; inside this try block that exception is caught and
                // becomes Failure.
                Intrinsics.checkNotNull(kp);
                result = new KeyPairCreator.KeyPairResult.Success(kp);
            } catch (StrongBoxUnavailableException e) {
                result = this.generateKeyPairWithFallback(keyAlias, false, generator);
            } catch (Exception e) {
                result = KeyPairCreator.KeyPairResult.Failure.INSTANCE;
            }
        } else {
            generator.initialize(this.buildKeySpec(keyAlias, false));
            KeyPair kp = generator.generateKeyPair();
            Intrinsics.checkNotNull(kp);
            result = new KeyPairCreator.KeyPairResult.Success(kp);
        }

        return result;
    }

    /**
     * Builds a spec with a SHA-256 digest, a 256-bit key and user authentication required, and
     * adds StrongBox backing when it is requested and supported.
     */
    private final KeyGenParameterSpec buildKeySpec(String keyAlias, boolean useStrongBox) {
        // The key can only sign.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_SIGN);
        this.applyStrongBox(builder, useStrongBox);
        builder.setDigests("SHA-256").setUserAuthenticationRequired(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A timeout of 0 requires authentication for each use of the key, with device
            // credential or strong biometric as the allowed methods. Below API 30 no parameters are set here.
            builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG | KeyProperties.AUTH_DEVICE_CREDENTIAL);
        }
        // For an EC key, 256 bits selects the P-256 curve size.
        KeyGenParameterSpec spec = builder.setKeySize(256).build();
        Intrinsics.checkNotNullExpressionValue(spec, "run(...)");
        return spec;
    }

    private final void applyStrongBox(KeyGenParameterSpec.Builder builder, boolean enable) {
        // StrongBox is requested only when asked for and on API 28 or later; otherwise the builder
        // is left unchanged.
        if(enable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setIsStrongBoxBacked(true);
        }

    }

    /**
     * Outcome of createHardwareKey. Success carries the key pair, while Disabled, AlreadyExists
     * and Failure are data-free singletons.
     */
    public abstract static class KeyPairResult {
        private KeyPairResult() {
        }

        public KeyPairResult(DefaultConstructorMarker marker) {
            this();
        }

        public static final class Success extends KeyPairResult {
            @NotNull
            private final java.security.KeyPair keyPair;

            @NotNull
            public final java.security.KeyPair getKeyPair() {
                return this.keyPair;
            }

            public Success(@NotNull java.security.KeyPair keyPair) {
                super((DefaultConstructorMarker)null);
                Intrinsics.checkNotNullParameter(keyPair, "keyPair");
                this.keyPair = keyPair;
            }

            @NotNull
            public String toString() {
                return "Success(keyPair=" + this.keyPair + ")";
            }

            public int hashCode() {
                return this.keyPair.hashCode();
            }

            /**
             * Two Success values are equal only when their key pairs are equal by the key pair's
             * own equals.
             */
            public boolean equals(@Nullable Object o) {
                if(this == o) {
                    return true;
                } else if(!(o instanceof KeyPairCreator.KeyPairResult.Success)) {
                    return false;
                } else {
                    Success other = (Success)o;
                    return Intrinsics.areEqual(this.keyPair, other.keyPair);
                }
            }
        }

        public static final class Disabled extends KeyPairResult {
            public static final Disabled INSTANCE;

            private Disabled() {
                super((DefaultConstructorMarker)null);
            }

            static {
                KeyPairCreator.KeyPairResult.Disabled instance = new KeyPairCreator.KeyPairResult.Disabled();
                INSTANCE = instance;
            }
        }

        public static final class AlreadyExists extends KeyPairResult {
            public static final AlreadyExists INSTANCE;

            private AlreadyExists() {
                super((DefaultConstructorMarker)null);
            }

            static {
                KeyPairCreator.KeyPairResult.AlreadyExists instance = new KeyPairCreator.KeyPairResult.AlreadyExists();
                INSTANCE = instance;
            }
        }

        public static final class Failure extends KeyPairResult {
            public static final Failure INSTANCE;

            private Failure() {
                super((DefaultConstructorMarker)null);
            }

            static {
                KeyPairCreator.KeyPairResult.Failure instance = new KeyPairCreator.KeyPairResult.Failure();
                INSTANCE = instance;
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Nullable
    public final Object createHardwareKey(@NotNull Continuation<? super KeyPairCreator.KeyPairResult> keyPairResult) {
        try {
            KeyPairResult resultHub;
            // A new generator is requested on every call, before the availability check. A factory
            // failure therefore propagates even when the result would have been Disabled.
            KeyPairGenerator generator = keyPairGeneratorFactory.invoke("EC");
            // Any status other than success yields Disabled without touching the key store.
            boolean biometricAvailable = this.biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
            if(!biometricAvailable) {
                resultHub = KeyPairResult.Disabled.INSTANCE;
            } else {
                Enumeration<String> aliases = this.keyStore.aliases();
                Intrinsics.checkNotNullExpressionValue(aliases, "aliases(...)");
                // Collections.list copies the enumeration into a list so that contains can be
                // used.
                List aliasList = Collections.list(aliases);
                Intrinsics.checkNotNullExpressionValue(aliasList, "list(this)");
                // A random UUID gives a new alias on each call, in the form hw_ followed by the
                // 36-character UUID string.
                String keyAlias = "hw_" + UUID.randomUUID();
                // If the alias is already in the store, nothing is generated and AlreadyExists is
                // returned.
                if(aliasList.contains(keyAlias)) {
                    resultHub = KeyPairResult.AlreadyExists.INSTANCE;
                } else {
                    resultHub = this.generateKeyPairWithFallback(keyAlias, true, generator);
                }
            }

            return resultHub;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, is rethrown unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
