/*
 * Restores a view to a neutral state: full opacity, unit scale, no translation or rotation, a
 * centred pivot, and no custom interpolator or start delay.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewResetter {

    public static final void resetView(View view) {
        view.setAlpha(1.0f);
        view.setScaleY(1.0f);
        view.setScaleX(1.0f);
        view.setTranslationY(0.0f);
        view.setTranslationX(0.0f);
        view.setRotation(0.0f);
        view.setRotationY(0.0f);
        view.setRotationX(0.0f);
        // Uses the measured size, so before the view is measured the pivot lands at zero.
        view.setPivotY(view.getMeasuredHeight() / 2.0f);
        view.setPivotX(view.getMeasuredWidth() / 2.0f);
        ViewPropertyAnimator interpolator = view.animate().setInterpolator(null);
        interpolator.setStartDelay(0L);
    }

    private ViewResetter() {
    }

}
