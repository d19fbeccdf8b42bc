/*
 * Computes the last value that an int or long arithmetic progression actually reaches at or before
 * its bound. It relies on a modulo that never goes negative.
 */
package support;

public final class ProgressionMath {

    /**
     * Gives (a - b) mod c in [0, c) by reducing each operand first, so the subtraction stays
     * within (-c, c) and cannot overflow.
     */
    private static final int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static final long differenceModuloLong(long a, long b, long c) {
        return modLong(modLong(a, c) - modLong(b, c), c);
    }

    // Returns the last element reached when stepping from start towards end.
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start >= end) {
                return end;
            }
            // Example: start 1, end 9, step 3 gives differenceModulo 2, so the result is 7, the
            // last of 1, 4, 7.
            return end - differenceModulo(end, start, step);
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (start <= end) {
            return end;
        } else {
            // Example: start 10, end 1, step -4 gives 1 + 1 = 2, the last of 10, 6, 2.
            return end + differenceModulo(start, end, -step);
        }
    }

    public static final long getProgressionLastElementLong(long start, long end, long step) {
        if (step > 0) {
            if (start >= end) {
                return end;
            }
            return end - differenceModuloLong(end, start, step);
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (start <= end) {
            return end;
        } else {
            return end + differenceModuloLong(start, end, -step);
        }
    }

    /**
     * Java's % keeps the sign of the dividend; adding b moves a negative remainder into [0, b), so
     * -1 mod 3 becomes 2.
     */
    private static final int mod(int a, int b) {
        int mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }

    private static final long modLong(long a, long b) {
        long mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }
}
