/*
 * Helpers that size and animate a content frame inside its parent. On tablets the frame gets top
 * padding, and its width is recomputed after every layout of the parent. Elsewhere it simply
 * matches the parent's width.
 */
package app.ui.layout;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.server.auditor.ssh.client.R;

public class LayoutUtils {

    /**
     * Each call on a tablet adds another layout-change listener to the parent, and none is removed
     * here.
     */
    public static void applyTabletWidth(final View parent,
                                        final ViewGroup view, final int topMarginRes) {
        boolean isTablet = parent.getContext().getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            applyTopPadding(view, topMarginRes);
            parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left,
                                           int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    // The width change is posted rather than applied inside the callback, so
                    // setLayoutParams runs after the current layout pass. A 1000px parent gives
                    // 950px in portrait and 650px in landscape; any other orientation value leaves
                    // the width unchanged.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            switch (parent.getContext().getResources()
                                    .getConfiguration().orientation) {
                                case Configuration.ORIENTATION_PORTRAIT:
                                    lp.width = (int) (parent.getWidth() * 0.95);
                                    break;
                                case Configuration.ORIENTATION_LANDSCAPE:
                                    lp.width = (int) (parent.getWidth() * 0.65);
                                    break;
                            }
                            view.setLayoutParams(lp);
                        }
                    });
                }
            });
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
    }

    public static void applyEntranceAnimation(View parent) {
        Animation animation =
                AnimationUtils.loadAnimation(parent.getContext(), R.anim.alpha_in);
        parent.setAnimation(animation);
    }

    public static void applyDefaultLayout(View parent, ViewGroup view) {
        applyTabletWidth(parent, view, R.dimen.layout_util_default_top_margin);
    }

    /**
     * Replaces all padding: left, right and bottom become 0, and top becomes the dimension in
     * pixels.
     */
    private static void applyTopPadding(ViewGroup view, int topMarginRes) {
        int padding = view.getContext().getResources().getDimensionPixelOffset(topMarginRes);
        view.setPadding(0, padding, 0, 0);
    }
}
