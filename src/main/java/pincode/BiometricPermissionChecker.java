/*
 * Reports whether the app holds the fingerprint or the biometric permission, checked against the
 * application context.
 */
package pincode;

import android.content.pm.PackageManager;
import android.os.Build;

import com.server.auditor.ssh.client.app.TermiusApplication;

public final class BiometricPermissionChecker {

    private final int sdkInt;

    public BiometricPermissionChecker(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    /**
     * USE_BIOMETRIC counts only when the sdkInt given to the constructor is at least API 28 (P);
     * the running device's version is not consulted here.
     */
    private boolean hasBiometricPermission() {
        return sdkInt >= Build.VERSION_CODES.P &&
                androidx.core.content.ContextCompat.checkSelfPermission(TermiusApplication.getAppContext(), "android.permission.USE_BIOMETRIC")
                        == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasFingerprintPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(TermiusApplication.getAppContext(), "android.permission.USE_FINGERPRINT")
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isBiometricAvailable() {
        // The non-short-circuit | runs both permission checks every time.
        boolean hasApiPermission = hasFingerprintPermission() | hasBiometricPermission();
        return hasApiPermission;
    }
}
