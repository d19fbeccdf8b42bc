/*
 * Combines permission, device and in-app settings into one answer on whether biometric unlock may
 * be offered. It is true only when a fingerprint or biometric permission is granted,
 * BiometricManager reports BIOMETRIC_SUCCESS for weak biometrics, and the Touch ID preference is
 * on.
 */
package pincode;

import androidx.biometric.BiometricManager;

public final class BiometricUnlockAvailability {

    private final BiometricPermissionChecker permissionsRepository;
    private final TouchIdPreferences preferenceRepository;
    private final BiometricManager biometricManager;

    public BiometricUnlockAvailability(BiometricPermissionChecker permissionsRepository,
                                       TouchIdPreferences preferenceRepository,
                                       BiometricManager biometricManager) {
        this.permissionsRepository = permissionsRepository;
        this.preferenceRepository = preferenceRepository;
        this.biometricManager = biometricManager;
    }

    public boolean isBiometricUnlockEnabled() {
        boolean hasAndroidBiometricSupport;
        // canAuthenticate is skipped when no permission is granted, because && stops at the first
        // false.
        hasAndroidBiometricSupport = permissionsRepository.isBiometricAvailable() && biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS;
        boolean isUnlockEnabledInApp = preferenceRepository.isTouchIdEnabled();
        return hasAndroidBiometricSupport & isUnlockEnabledInApp;
    }
}
