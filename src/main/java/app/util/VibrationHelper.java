/*
 * Vibrates the device once for the given number of milliseconds, choosing the VibrationEffect call
 * or the older duration call by SDK level.
 */
package app.util;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import kotlin.jvm.internal.Intrinsics;

public final class VibrationHelper {
    public static final void vibrate(Vibrator vibrator, long milliseconds) {
        Intrinsics.checkNotNullParameter(vibrator, "<this>");
        // API 26 and later need VibrationEffect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // DEFAULT_AMPLITUDE leaves the vibration strength to the device's standard level.
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
