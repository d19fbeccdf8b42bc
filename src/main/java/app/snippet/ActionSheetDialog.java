/*
 * Shows a bottom sheet with a positive and a negative button and passes each click to a listener
 * set from outside. The view binding is created in onCreateView and dropped in onDismiss along
 * with the listener. So the button wiring in onViewCreated and every getBinding call only work
 * between those two points. A listener has to be set again after each dismissal.
 */
package app.snippet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import app.zentevel.BottomSheetDimFragment;

import databinding.ActionSheetDialogBinding;

public final class ActionSheetDialog extends BottomSheetDimFragment {

    public static final int $stable = 8;
    public static final Companion Companion = new Companion();
    /**
     * Null means clicks are ignored; it is cleared on dismiss.
     */
    private ActionSheetListener listener;
    private ActionSheetDialogBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActionSheetDialogBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener = null;
        binding = null;
        super.onDismiss(dialog);
    }

    /**
     * Reads the listener at click time, so a listener set or cleared after the buttons were wired
     * still takes effect.
     */
    private static void onNegativeButtonClicked(ActionSheetDialog actionSheetDialog, View view) {
        ActionSheetListener actionSheetListener = actionSheetDialog.listener;
        if (actionSheetListener != null) {
            actionSheetListener.onNegative();
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public interface ActionSheetListener {
        void onPositive();

        void onNegative();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().negativeButton.setOnClickListener(v -> onNegativeButtonClicked(this, v));
        getBinding().positiveButton.setOnClickListener(v -> onPositiveButtonClicked(this, v));
    }

    private static void onPositiveButtonClicked(ActionSheetDialog actionSheetDialog, View view) {
        ActionSheetListener actionSheetListener = actionSheetDialog.listener;
        if (actionSheetListener != null) {
            actionSheetListener.onPositive();
        }
    }

    /**
     * Throws IllegalStateException when the binding is null, which is before onCreateView or after
     * onDismiss.
     */
    private ActionSheetDialogBinding getBinding() {
        ActionSheetDialogBinding currentBinding = binding;
        if (currentBinding != null) {
            return currentBinding;
        }
        throw new IllegalStateException();
    }

    public final void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }
}
