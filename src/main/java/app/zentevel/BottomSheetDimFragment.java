/*
 * Bottom-sheet dialog fragment whose dialog opens fully expanded, uses its own window animation
 * style, and attaches a DimmingSheetCallback that fades the background dim while the sheet is
 * dragged down. DimRangeMapper holds the linear mapping that callback applies to slide offsets.
 */
package app.zentevel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import moxy.MvpBottomSheetDialogFragment;

public class BottomSheetDimFragment extends MvpBottomSheetDialogFragment {

    /**
     * Single shared mapper passed by DimmingSheetCallback into mapValue.
     */
    public static final DimRangeMapper dimProgressRange = new DimRangeMapper(null);

    public static final class DimRangeMapper {
        private DimRangeMapper() {
        }

        /**
         * Public constructor taking an ignored marker argument; the only way outside the class to
         * create an instance.
         */
        public DimRangeMapper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Static entry point that forwards to the given mapper's normalize.
         */
        public static final float mapValue(DimRangeMapper mapper, float value, float inputStart) {
            return mapper.normalize(value, inputStart);
        }

        // Maps value from the range [inputStart, -1] onto the range [0, -1].
        private final float normalize(float value, float inputStart) {
            // With inputStart 0.5, value 0.5 maps to 0, value -0.25 to -0.5 and value -1 to -1;
            // inputStart of -1 gives a zero range and throws.
            float inputRange = -1.0f - inputStart;
            if (inputRange == 0.0f) {
                throw new IllegalArgumentException("Input range must not be zero");
            }
            return (value - inputStart) / inputRange * -1.0f + 0.0f;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
        // The dialog's dismiss slide is turned off, leaving the window animation style set next to
        // animate the window.
        bottomSheetDialog.setDismissWithAnimation(false);
        Window window = bottomSheetDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ModalBottomSheetAnimation);
        }
        // Opens straight to the expanded state rather than a collapsed peek.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new DimmingSheetCallback(dialog));
        return dialog;
    }
}
