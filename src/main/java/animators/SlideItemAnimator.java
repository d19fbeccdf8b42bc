package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator for short host lists: removed rows slide out to the side while fading, other
 * changes use the default animations.
 */
public class SlideItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        holder.itemView.animate()
                .translationX(holder.itemView.getWidth())
                .setDuration(getRemoveDuration())
                .withEndAction(() -> holder.itemView.setTranslationX(0f))
                .start();
        return super.animateRemove(holder);
    }
}
