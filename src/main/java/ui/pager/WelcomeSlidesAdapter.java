/*
 * Feeds a RecyclerView of welcome slides, where each integer in the slide list is both the item's
 * view type and its stable id. For each view type the adapter lazily builds one looping ExoPlayer
 * and gives it to every holder of that type. Holders load a raw video into that player on bind;
 * the adapter plays it when the holder's view attaches and pauses it on detach. Types 1 to 3 also
 * paint a blue-to-green gradient on their text. releaseAll stops and releases every player and
 * empties the cache.
 */
package ui.pager;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ConnectionsSlideBinding;
import app.ui.binding.WelcomeSlideSeamlessSyncBinding;
import app.ui.binding.WelcomeSlideTrustBinding;

import com.server.auditor.ssh.client.R;

import androidx.media3.exoplayer.ExoPlayer;

import logging.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.ThemeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WelcomeSlidesAdapter extends RecyclerView.Adapter<WelcomeSlidesAdapter.SlideViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Each value is read as the view type in getItemViewType and as the id in getItemId.
     */
    private final List<Integer> slides;
    /**
     * Cache keyed by view type. Entries stay until releaseAll.
     */
    private final HashMap<Integer, ExoPlayer> players;

    public WelcomeSlidesAdapter(List<Integer> slides) {
        Intrinsics.checkNotNullParameter(slides, "slides");
        this.slides = slides;
        this.players = new HashMap<>();
        // Ids are the slide values themselves.
        setHasStableIds(true);
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SlideViewHolder holder;
        Context ctx = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // One player per slide type, reused across view holders
        ExoPlayer mediaPlayer = players.get(viewType);
        // Built only for the first holder of a type. Repeat-one loops the video, and playWhenReady
        // false keeps prepare() in playVideo from starting playback before the view is attached.
        if (mediaPlayer == null) {
            mediaPlayer = new ExoPlayer.Builder(ctx).build();
            mediaPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            mediaPlayer.setPlayWhenReady(false);
            Intrinsics.checkNotNullExpressionValue(mediaPlayer, "apply(...)");
            players.put(viewType, mediaPlayer);
        }

        // Type 0 gets the base holder, whose bind does nothing, so no media item is ever set on
        // its player. Types 1 to 3 inflate view bindings, and any other type throws.
        switch (viewType) {
            case 0:
                holder = new SlideViewHolder(inflater.inflate(R.layout.welcome_slide_termius_landing_redesigned_layout, parent, false), mediaPlayer);
                break;
            case 1:
                ConnectionsSlideBinding connectionsSlideBinding = ConnectionsSlideBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(connectionsSlideBinding, "inflate(...)");
                holder = new ConnectionsViewHolder(connectionsSlideBinding, mediaPlayer);
                break;
            case 2:
                WelcomeSlideSeamlessSyncBinding syncBinding = WelcomeSlideSeamlessSyncBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(syncBinding, "inflate(...)");
                holder = new SynchronizationViewHolder(syncBinding, mediaPlayer);
                break;
            case 3:
                WelcomeSlideTrustBinding trustBinding = WelcomeSlideTrustBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(trustBinding, "inflate(...)");
                holder = new SecurityViewHolder(trustBinding, mediaPlayer);
                break;
            default:
                throw new IllegalArgumentException("Unexpected view type");
        }
        return holder;
    }

    /**
     * Stops, clears and releases each cached player, then empties the map, so a later
     * onCreateViewHolder builds fresh players.
     */
    public final void releaseAll() {
        for (Map.Entry<Integer, ExoPlayer> entry : this.players.entrySet()) {
            Player controller = entry.getValue();
            controller.stop();
            controller.clearMediaItems();
            controller.release();
        }
        this.players.clear();
    }

    @Override
    public void onViewAttachedToWindow(SlideViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Playback runs only while the holder is attached. Holders of the same type share one
        // player, so they also share its playback state.
        holder.getMediaPlayer().play();
    }

    @Override
    public void onViewDetachedFromWindow(SlideViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        // Pausing rather than stopping keeps the prepared media and position for the next attach.
        holder.getMediaPlayer().pause();
    }

    @Override
    public long getItemId(int position) {
        // For slides [1, 2, 3], positions 0, 1 and 2 get ids 1, 2 and 3, matching their view
        // types.
        return this.slides.get(position).intValue();
    }


    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Position is unused: each holder's content depends only on its type.
        holder.bind();
    }

    @Override
    public int getItemViewType(int position) {
        return this.slides.get(position).intValue();
    }

    @Override
    public int getItemCount() {
        return this.slides.size();
    }



    /**
     * Base holder for every slide. It keeps the shared player for its type plus its own error
     * listener.
     */
    public class SlideViewHolder extends RecyclerView.ViewHolder {
        private final ExoPlayer mediaPlayer;
        private final PlayerErrorListener errorListener = new PlayerErrorListener();

        public SlideViewHolder(View itemView, ExoPlayer mediaPlayer) {
            super(itemView);
            Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            this.mediaPlayer = mediaPlayer;
        }

        public void bind() {
        }

        /**
         * Measures the current text and spans a horizontal gradient over exactly that width. For
         * example, 200px of text runs blue at x=0 to green at x=200, and CLAMP holds the end
         * colours beyond that range. Text changed after this call is not re-measured.
         */
        protected final void applyGradient(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "textView");
            Context ctx = this.itemView.getContext();
            Paint paint = textView.getPaint();
            Intrinsics.checkNotNullExpressionValue(paint, "getPaint(...)");
            float width = paint.measureText(textView.getText().toString());
            LinearGradient textShader = new LinearGradient(0.0F, 0.0F, width, 0.0F, ContextCompat.getColor(ctx, R.color.palette_blue), ContextCompat.getColor(ctx, R.color.palette_green), Shader.TileMode.CLAMP);
            textView.getPaint().setShader(textShader);
        }

        protected final void playVideo(int videoResId) {
            Context ctx = this.itemView.getContext();
            // Layouts without a player_view still get the media prepared; it is just not shown.
            PlayerView playerView = (PlayerView) this.itemView.findViewById(R.id.player_view);
            if (playerView != null) {
                playerView.setPlayer(this.mediaPlayer);
            }

            // Removing before adding keeps this holder's listener registered once, even when bind
            // runs again on the same player.
            this.mediaPlayer.removeListener(this.errorListener);
            this.mediaPlayer.addListener(this.errorListener);
            // Builds an android.resource URI from the package name and the raw resource id.
            // setMediaItem replaces whatever the shared player held before.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse("android.resource://" + ctx.getPackageName() + "/" + videoResId));
            Intrinsics.checkNotNullExpressionValue(mediaItem, "fromUri(...)");
            this.mediaPlayer.setMediaItem(mediaItem);
            this.mediaPlayer.prepare();
        }

        public final ExoPlayer getMediaPlayer() {
            return this.mediaPlayer;
        }

        final class PlayerErrorListener implements Player.Listener {
            @Override
            public void onPlayerError(PlaybackException error) {
                Intrinsics.checkNotNullParameter(error, "error");
                Player.Listener.super.onPlayerError(error);
                Logger.INSTANCE.logException(error);
            }
        }
    }

    public final class SecurityViewHolder extends SlideViewHolder {
        private final WelcomeSlideTrustBinding binding;

        public SecurityViewHolder(WelcomeSlideTrustBinding binding, ExoPlayer mediaPlayer) {
            super(binding.getRoot(), mediaPlayer);
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            this.binding = binding;
        }

        @Override
        public void bind() {
            super.bind();
            TextView title = this.binding.titleText;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.applyGradient(title);
            if (ThemeHelper.getNightModeFlags(this.binding.getRoot().getContext()) != 32) {
                AppCompatTextView x25519 = this.binding.x25519Text;
                Intrinsics.checkNotNullExpressionValue(x25519, "x25519");
                this.applyGradient(x25519);
                AppCompatTextView poly1305 = this.binding.poly1305Text;
                Intrinsics.checkNotNullExpressionValue(poly1305, "poly1305Mac");
                this.applyGradient(poly1305);
                AppCompatTextView xsalsa20 = this.binding.xsalsa20Text;
                Intrinsics.checkNotNullExpressionValue(xsalsa20, "xsalsa20");
                this.applyGradient(xsalsa20);
            }

            this.playVideo(R.raw.welcome_slide_security_you_can_trust);
        }
    }

    public final class ConnectionsViewHolder extends SlideViewHolder {
        private final ConnectionsSlideBinding binding;

        public ConnectionsViewHolder(ConnectionsSlideBinding binding, ExoPlayer mediaPlayer) {
            super(binding.getRoot(), mediaPlayer);
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            this.binding = binding;
        }

        /**
         * Colours the title, and the hosts, keys, port-forwarding and shell-command labels unless
         * the night-mode flags equal 32. It then loads the connections video.
         */
        @Override
        public void bind() {
            super.bind();
            TextView title = this.binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.applyGradient(title);
            if (ThemeHelper.getNightModeFlags(this.binding.getRoot().getContext()) != 32) {
                AppCompatTextView hosts = this.binding.hosts;
                Intrinsics.checkNotNullExpressionValue(hosts, "hosts");
                this.applyGradient(hosts);
                AppCompatTextView keys = this.binding.keys;
                Intrinsics.checkNotNullExpressionValue(keys, "keys");
                this.applyGradient(keys);
                AppCompatTextView portForwardings = this.binding.portForwardings;
                Intrinsics.checkNotNullExpressionValue(portForwardings, "portForwardings");
                this.applyGradient(portForwardings);
                AppCompatTextView shellCommands = this.binding.shellCommands;
                Intrinsics.checkNotNullExpressionValue(shellCommands, "shellCommands");
                this.applyGradient(shellCommands);
            }

            this.playVideo(R.raw.welcome_slide_effortless_connections);
        }
    }

    public final class SynchronizationViewHolder extends SlideViewHolder {
        private final WelcomeSlideSeamlessSyncBinding binding;

        public SynchronizationViewHolder(WelcomeSlideSeamlessSyncBinding binding, ExoPlayer mediaPlayer) {
            super(binding.getRoot(), mediaPlayer);
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            this.binding = binding;
        }

        /**
         * Colours the title, and the mac, windows and linux labels unless the night-mode flags
         * equal 32. It then loads the synchronization video.
         */
        @Override
        public void bind() {
            super.bind();
            TextView title = this.binding.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.applyGradient(title);
            if (ThemeHelper.getNightModeFlags(this.binding.getRoot().getContext()) != 32) {
                AppCompatTextView mac = this.binding.mac;
                Intrinsics.checkNotNullExpressionValue(mac, "mac");
                this.applyGradient(mac);
                AppCompatTextView windows = this.binding.windows;
                Intrinsics.checkNotNullExpressionValue(windows, "windows");
                this.applyGradient(windows);
                AppCompatTextView linux = this.binding.linux;
                Intrinsics.checkNotNullExpressionValue(linux, "linux");
                this.applyGradient(linux);
            }

            this.playVideo(R.raw.welcome_slide_seamless_synchronization);
        }
    }

    /**
     * Has no members. The marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
