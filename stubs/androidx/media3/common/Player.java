// Stands in for androidx.media3.common.Player (Jetpack Media3, not in the offline Maven
// repository): the calls the welcome slides make on a looping video player.
package androidx.media3.common;

public interface Player {

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    interface Listener {
        default void onPlayerError(PlaybackException error) {
        }
    }

    void addListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    void stop();

    void clearMediaItems();

    void release();

    void setRepeatMode(int repeatMode);

    void setPlayWhenReady(boolean playWhenReady);
}
