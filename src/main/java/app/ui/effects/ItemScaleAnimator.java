/*
 * Animates a list row between normal and enlarged size around its centre, remembering the current
 * scale so only the two matching transitions run. It also keeps the row's header text, if any, and
 * a timestamp supplied by the caller.
 */
package app.ui.effects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

public class ItemScaleAnimator {

    public static float scaleNormal = 1.0f;
    public static float scaleLarge = 1.2f;

    private float scale = 1.0f;
    private View view;
    private String title;
    private long timestamp;

    public ItemScaleAnimator(View view, long timestamp) {
        this.view = view;
        TextView header = view.findViewById(R.id.header_text);
        if(header != null) {
            this.title = header.getText().toString();
        }
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void animateScale(float scale){

        Animation scaleAnim = null;

        // Only normal-to-large and large-to-normal are animated; a repeated request, such as
        // animateScale(1.2f) while already at 1.2, finds no match and does nothing.
        if(this.scale == 1.0f && scale == scaleLarge) {
            scaleAnim = new ScaleAnimation(this.scale, ItemScaleAnimator.scaleLarge,
                    this.scale, ItemScaleAnimator.scaleLarge, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        } else if(this.scale == scaleLarge && scale == scaleNormal){
            scaleAnim = new ScaleAnimation(ItemScaleAnimator.scaleLarge, ItemScaleAnimator.scaleNormal,
                    ItemScaleAnimator.scaleLarge, ItemScaleAnimator.scaleNormal, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        if(scaleAnim != null) {
            // Fill-after keeps the view at the end scale, and the stored scale changes only when
            // an animation actually starts.
            scaleAnim.setFillAfter(true);
            scaleAnim.setDuration(200);
            this.scale = scale;
            view.startAnimation(scaleAnim);
        }
    }

    public View getView() {
        return view;
    }
}
