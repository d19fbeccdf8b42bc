/*
 * Fades a bottom-sheet dialog's background dim while the released sheet settles downward, and
 * restores the original dim once it is expanded again. onStateChanged only records the latest
 * state; onSlide reads it, capturing the window's dim amount and the slide offset on the first
 * slide while settling, then scales the dim by the mapped offset.
 */
package app.zentevel;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DimmingSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * Window dim amount captured when a fade begins; -1 until the first capture.
     */
    private float savedDimAmount = -1.0f;
    /**
     * Slide offset at which the fade began, used as the input start of DimRangeMapper.
     */
    private float slideStart;
    private int state;
    private float dimProgress;
    /**
     * True from the capture until the sheet is expanded again and the saved dim is restored.
     */
    private boolean dimmed;
    /**
     * Cast to BottomSheetDialog in onSlide, so it must be one.
     */
    final Dialog dialog;

    DimmingSheetCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(View bottomSheet, @BottomSheetBehavior.State int newState) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        this.state = newState;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");

        // Remember the current dim amount when the sheet starts settling, restore it once expanded.
        if (this.state == BottomSheetBehavior.STATE_SETTLING && !this.dimmed) {
            Window window = ((BottomSheetDialog) this.dialog).getWindow();
            WindowManager.LayoutParams attributes;
            // Falls back to full dim, 1.0, when the window or its attributes are unavailable.
            this.savedDimAmount = window != null && (attributes = window.getAttributes()) != null ? attributes.dimAmount : 1.0f;
            this.slideStart = slideOffset;
            this.dimmed = true;
        } else if (this.state == BottomSheetBehavior.STATE_EXPANDED && this.dimmed) {
            this.dimmed = false;
            Window window = ((BottomSheetDialog) this.dialog).getWindow();
            if (window != null) {
                window.setDimAmount(this.savedDimAmount);
            }
        }

        // Fade the dim out while the sheet slides below its starting offset.
        if (this.dimmed && slideOffset < this.slideStart) {
            // Only offsets below the start are mapped, so upward movement leaves the dim as last
            // set.
            this.dimProgress = BottomSheetDimFragment.DimRangeMapper.mapValue(BottomSheetDimFragment.dimProgressRange, slideOffset, this.slideStart);
            Window window = ((BottomSheetDialog) this.dialog).getWindow();
            if (window != null) {
                // With saved dim 0.6, start 0.5 and offset -0.25, progress is -0.5 and the dim
                // becomes 0.5 * 0.6 = 0.3; at offset -1 it reaches 0.
                window.setDimAmount((1.0f + this.dimProgress) * this.savedDimAmount);
            }
        }
    }
}
