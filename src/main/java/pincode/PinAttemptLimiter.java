/*
 * Counts failed PIN attempts and derives a lockout that grows with them, persisting the count and
 * the last failure time as UTF-8 decimal text. Both values are static, so every instance reads and
 * writes the same state. stopTimer records a failure and the current uptime, startTimer resets
 * both to zero, and restoreState reloads them from storage. The deadline is the failure time plus
 * a Fibonacci number of minutes for the count, all on SystemClock.elapsedRealtime.
 */
package pincode;

import android.os.SystemClock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

import okhttp3.internal.Util;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import storage.KeyValueStorage;
import kotlin.TuplesKt;

public final class PinAttemptLimiter implements LockTimerState {

    private static int failedAttempts;
    /**
     * Uptime in milliseconds at the last recorded failure, or 0 after a reset.
     */
    private static long lockedUntil;

    public static final Companion Companion = new Companion(null);

    private final KeyValueStorage storage;

    public PinAttemptLimiter(KeyValueStorage keyValueStorage) {
        Intrinsics.checkNotNullParameter(keyValueStorage, "keyValueStorage");
        this.storage = keyValueStorage;
    }

    @Override
    public void startTimer() {
        failedAttempts = 0;
        Charset charset = Charsets.UTF_8;
        storage.put("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579", String.valueOf(0).getBytes(charset));

        lockedUntil = 0L;
        storage.put("6C6F636B65645F74696D655F6B6579", "0".getBytes(charset));
    }

    @Override
    public void stopTimer() {
        // One more failure per call; a third call gives a count of 3 and so a three-minute lock.
        int attempts = ++failedAttempts;
        Charset charset = Charsets.UTF_8;
        storage.put("6C6F636B5F74696D655F6D756C7469706C6965725F6B6579", String.valueOf(attempts).getBytes(charset));

        long now = lockedUntil = SystemClock.elapsedRealtime();
        storage.put("6C6F636B65645F74696D655F6B6579", String.valueOf(now).getBytes(charset));
    }

    @Override
    public boolean isTimerRunning() {
        return SystemClock.elapsedRealtime() < Companion.getLockDeadline(Companion);
    }

    @Override
    public long getRemainingTime() {
        long deadline = Companion.getLockDeadline(Companion);
        long now = SystemClock.elapsedRealtime();
        // Whole seconds left, truncated by integer division; deadline 280000 and now 160000 give
        // 120. After expiry the result is negative.
        return (deadline - now) / 1000;
    }

    @Override
    public long getLockTime() {
        // Lock length in milliseconds, since the deadline is lockedUntil plus it; 3 failures give
        // 180000.
        return Companion.getLockDeadline(Companion) - lockedUntil;
    }

    public void restoreState() {
        Charset charset = Charsets.UTF_8;
        byte[] defaultValueTime = storage.get(
                "6C6F636B5F74696D655F6D756C7469706C6965725F6B6579",
                "0".getBytes(charset)
        );
        // With nothing stored the count is 0. A non-numeric stored value makes parseInt throw
        // NumberFormatException.
        failedAttempts = Integer.parseInt(new String(defaultValueTime, charset));

        byte[] defaultValueLockTime = storage.get(
                "6C6F636B65645F74696D655F6B6579",
                "0".getBytes(charset)
        );
        String storedLockTime = new String(defaultValueLockTime, charset);
        // Unparsable text falls back to 0 here rather than throwing.
        lockedUntil = Util.toLongOrDefault(storedLockTime, 0L);

        // A stored lock time ahead of the current uptime is discarded
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime counts from boot, so a larger stored value cannot belong to the current
        // boot; once it is zeroed, the lock runs its length measured from boot.
        if (failedAttempts > 0 && lockedUntil > now) {
            lockedUntil = 0L;
            storage.put("6C6F636B65645F74696D655F6B6579", "0".getBytes(charset));
        }
    }

    public static final int getFailedAttempts() { return failedAttempts; }

    public static final long getLockedUntil() { return lockedUntil; }

    public static final class Companion {

        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final long getLockDeadline(Companion companion) {
            int attempts = PinAttemptLimiter.getFailedAttempts();
            // Example: 3 failures recorded at uptime 100000 give 100000 + 3 × 60000 = 280000 ms.
            return PinAttemptLimiter.getLockedUntil() + (companion.fibonacciMinutes(attempts) * 60000L);
        }

        private final int fibonacciMinutes(int attempts) {
            // No failures means no added time, so after startTimer the deadline is 0 and
            // isTimerRunning is false.
            if (attempts <= 0) return 0;

            // Element attempts - 1 of the sequence 1, 2, 3, 5, 8, and so on; 4 attempts give 5
            // minutes.
            return ((Number) SequencesKt.elementAt(
                    SequencesKt.map(
                            SequencesKt.generateSequence(TuplesKt.to(1, 1), FibonacciStepper.INSTANCE),
                            FirstElementSelector.INSTANCE
                    ),
                    attempts - 1
            )).intValue();
        }

    }

}
