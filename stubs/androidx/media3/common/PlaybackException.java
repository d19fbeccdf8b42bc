// Stands in for androidx.media3.common.PlaybackException (Jetpack Media3, not in the offline Maven
// repository): an error that stopped playback.
package androidx.media3.common;

public class PlaybackException extends Exception {

    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
