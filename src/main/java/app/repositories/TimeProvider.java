/*
 * Returns wall-clock milliseconds from System.currentTimeMillis, which jump if the device clock
 * changes.
 */
package app.repositories;

public final class TimeProvider {
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
