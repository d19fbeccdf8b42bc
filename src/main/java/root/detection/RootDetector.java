/*
 * Declares a deprecated single-method contract reporting whether the device is rooted.
 */
package root.detection;

@Deprecated
public interface RootDetector {
    @Deprecated
    boolean isRooted();
}
