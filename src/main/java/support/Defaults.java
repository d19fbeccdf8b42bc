/*
 * Holds the shared ThrowableSuppressor, a PlatformThrowableSuppressor created once when this class
 * initializes.
 */
package support;

import platform.PlatformThrowableSuppressor;

public final class Defaults {

    public static final ThrowableSuppressor defaultInstance = new PlatformThrowableSuppressor();
}
