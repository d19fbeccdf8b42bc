/*
 * Animates ViewPager2 pages by shrinking, shifting and fading each page in proportion to its
 * distance from the centred position.
 */
package ui.pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DepthPageTransformer implements ViewPager2.PageTransformer {
    public static final Companion Companion = new Companion(null);
    private final float translationFactor;
    private final float scaleFactor;
    private final float alphaBase;

    public DepthPageTransformer(float translationFactor, float scaleFactor, float alphaBase) {
        this.translationFactor = translationFactor;
        this.scaleFactor = scaleFactor;
        this.alphaBase = alphaBase;
    }

    @Override
    public void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");

        // Scale drops linearly with distance on both axes: with scaleFactor 0.1, position 0.5
        // gives 0.95 and position -1 gives 0.9.
        float scale = 1.0f - (scaleFactor * Math.abs(position));
        page.setScaleY(scale);
        page.setScaleX(scale);

        float realWidth = Math.abs(scale * page.getWidth());
        // Half the width lost to scaling, signed by side: width 1000 at scale 0.95 loses 50, so
        // offsetX is 25 right of centre and -25 left of it.
        float offsetX = ((page.getWidth() - realWidth) / 2) * Math.signum(position);
        page.setTranslationX(-translationFactor * position - offsetX);

        // The centred page gets alphaBase + 1, dropping by one per page of distance: alphaBase 0.5
        // at position 0.5 gives 1.0.
        page.setAlpha(alphaBase + (1.0f - Math.abs(position)));
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public DepthPageTransformer(float translationFactor, float scaleFactor, float alphaBase, int i, DefaultConstructorMarker constructorMarker) {
        // Mask bit 2 substitutes 0.1 for scaleFactor and bit 4 substitutes 0.5 for alphaBase;
        // translationFactor is always used as given.
        this(translationFactor, (i & 2) != 0 ? 0.1f : scaleFactor, (i & 4) != 0 ? 0.5f : alphaBase);
    }
}
