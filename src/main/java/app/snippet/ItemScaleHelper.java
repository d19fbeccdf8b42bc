/*
 * Animates a list item view between normal size and 1.2 times size around its centre. It remembers
 * the current scale so only real changes start an animation. The header text and the id are read
 * once, in the constructor.
 */
package app.snippet;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

public final class ItemScaleHelper {

    public static final int $stable = 8;
    public static final Companion Companion = new Companion();
    private long id;
    private float scale;
    private String title;
    private View view;

    public ItemScaleHelper(View itemView, long id) {
        this.view = itemView;
        this.scale = 1.0f;
        this.id = id;
        TextView headerText = itemView.findViewById(R.id.header_text);
        if (headerText != null) {
            this.title = headerText.getText().toString();
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }

    /**
     * Only the exact transitions 1.0 to 1.2 and 1.2 to 1.0 animate. Any other pair returns early
     * and leaves the stored scale unchanged, including a second setScale(1.2f) call.
     */
    public final void setScale(float scale) {
        ScaleAnimation scaleAnim = null;
        if (this.scale == 1.0f && scale == 1.2f) {
            scaleAnim = new ScaleAnimation(this.scale, 1.2f,
                    this.scale, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else if (this.scale == 1.2f && scale == 1.0f) {
            scaleAnim = new ScaleAnimation(1.2f, 1.0f,
                    1.2f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        if (scaleAnim == null) {
            return;
        }
        // Keeps the end size after the 200 ms animation instead of snapping back.
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(200);
        this.scale = scale;
        this.view.startAnimation(scaleAnim);
    }

    public final View getView() {
        return view;
    }
}
