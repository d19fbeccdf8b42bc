package app.util;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import kotlin.jvm.internal.Intrinsics;

public final class VibrationHelper {
    public static final void vibrate(Vibrator vibrator, long milliseconds) {
        Intrinsics.checkNotNullParameter(vibrator, "<this>");
        // API 26 and later need VibrationEffect. -1 is VibrationEffect.DEFAULT_AMPLITUDE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, -1));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
