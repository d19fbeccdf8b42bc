// Stands in for androidx.media3.exoplayer.ExoPlayer (Jetpack Media3, not in the offline Maven
// repository). It decodes nothing: it keeps the player's state (media item, repeat mode,
// play-when-ready, prepared, released) so the screens that drive it run unchanged.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.List;

public class ExoPlayer implements Player {

    private final List<Listener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean playWhenReady = true;
    private boolean prepared;
    private boolean released;

    protected ExoPlayer() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    @Override
    public void prepare() {
        prepared = mediaItem != null && !released;
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        prepared = false;
    }

    @Override
    public void clearMediaItems() {
        mediaItem = null;
    }

    @Override
    public void release() {
        released = true;
        prepared = false;
        listeners.clear();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return prepared && playWhenReady;
    }
}
