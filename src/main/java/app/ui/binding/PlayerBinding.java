/*
 * Binds a ConstraintLayout root and the PlayerView inside it. There is no inflate, so callers pass
 * an existing view to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class PlayerBinding {

    private final ConstraintLayout rootView;

    public final PlayerView playerView;

    private PlayerBinding(ConstraintLayout constraintLayout, PlayerView playerView) {
        this.rootView = constraintLayout;
        this.playerView = playerView;
    }

    /**
     * With a single lookup, no id tracking is needed: a missing player_view is reported by its own
     * resource name. A root that is not a ConstraintLayout fails the cast only after the player
     * view is found.
     */
    public static PlayerBinding bind(View view) {
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, R.id.player_view);
        if (playerView != null) {
            return new PlayerBinding((ConstraintLayout) view, playerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.player_view)));
    }
}
