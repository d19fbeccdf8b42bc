/*
 * Lists Android keystore aliases that start with "hw_". When strong biometric authentication is
 * unavailable, every such alias is returned. When it is available, only private-key entries whose
 * key throws KeyPermanentlyInvalidatedException on signature initialization are returned. Checked
 * keystore failures escape through sneakyThrow without being declared.
 */
package fragments.sshkeys;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.biometric.BiometricManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class HardwareKeyLister {
    private final BiometricManager biometricManager;
    private final KeyStore keyStore;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
    public static final int maxItems = 8;

    public HardwareKeyLister(BiometricManager biometricManager, KeyStore keyStore) {
        Intrinsics.checkNotNullParameter(biometricManager, "biometricManager");
        Intrinsics.checkNotNullParameter(keyStore, "keyStore");
        this.biometricManager = biometricManager;
        this.keyStore = keyStore;
    }

    public final List<String> getHardwareKeyAliases() {
        try {
            // Checked once before the loop, so every alias is judged against the same biometric
            // state.
            boolean checkAvailability = this.biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
            ArrayList<String> hwAliases = new ArrayList<>();
            Enumeration<String> aliases = this.keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Intrinsics.checkNotNull(alias);
                // Case-sensitive prefix match: "HW_key" is skipped, while "hw_key" goes on to the
                // checks below.
                if (!StringsKt.startsWith(alias, "hw_", false)) {
                    continue;
                }
                if (!checkAvailability) {
                    hwAliases.add(alias);
                } else {
                    // Loaded without a protection parameter; entries that are not private keys,
                    // such as certificate-only entries, are skipped.
                    KeyStore.Entry entry = this.keyStore.getEntry(alias, null);
                    if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                        continue;
                    }
                    PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                    try {
                        // The signature is only initialized and never used. An initialization that
                        // succeeds leaves the alias out, and exceptions other than
                        // KeyPermanentlyInvalidatedException leave the method through the outer
                        // catch.
                        Signature.getInstance("SHA256withECDSA").initSign(privateKey);
                    } catch (KeyPermanentlyInvalidatedException e) {
                        hwAliases.add(alias);
                    }
                }
            }
            return hwAliases;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked keystore exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
