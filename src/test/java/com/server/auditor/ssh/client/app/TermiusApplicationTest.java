/*
 * Checks what the application does when Robolectric starts it for each test: the storage
 * migrations run on a fresh store, and a root check looks at installed packages. The root test
 * builds its own probe and detector, so it does not depend on what ran at start.
 */
package com.server.auditor.ssh.client.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import pincode.SixDigitPinPolicy;
import root.detection.PackageRootProbe;
import root.detection.RuntimeRootDetector;
import storage.KeyValueStorage;

/** Process start: the application runs the storage migrations and the root check. */
@RunWith(RobolectricTestRunner.class)
public class TermiusApplicationTest {

    @Test
    public void startMigratesFreshStorageOnCleanDevice() {
        TermiusApplication app = (TermiusApplication) RuntimeEnvironment.getApplication();
        // The singleton's storage was set up during application start, before this test body runs.
        KeyValueStorage storage = AppStorage.getInstance().getKeyValueStorage();

        // All six migrations ran and recorded it; the six-digit PIN got its "disabled" marker.
        assertEquals(6, storage.getPreferences().getInt("preferences_version", 0));
        SixDigitPinPolicy sixDigitPin = new SixDigitPinPolicy(storage);
        assertArrayEquals(sixDigitPin.getDefaultPinHash(), storage.get(sixDigitPin.getStorageKey(), new byte[0]));
        assertFalse(TermiusApplication.getApplicationFlag());
        // A key store object exists once start has finished.
        assertTrue(app.getKeyStore() != null);
    }

    @Test
    public void rootManagerAppMarksDeviceRooted() {
        TermiusApplication app = (TermiusApplication) RuntimeEnvironment.getApplication();
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        magisk.applicationInfo = new ApplicationInfo();
        magisk.applicationInfo.packageName = magisk.packageName;
        // Registers a package under a root-manager name with the shadow package manager, so the
        // probe can find it.
        shadowOf(app.getPackageManager()).installPackage(magisk);

        PackageRootProbe probe = new PackageRootProbe(app, app.getPackageManager());
        // The detector gets the real runtime and the probe, and the test expects the installed
        // package alone to mark the device rooted.
        assertTrue(new RuntimeRootDetector(app, Runtime.getRuntime(), probe, new AtomicReference<>(null)).isRooted());
    }
}
