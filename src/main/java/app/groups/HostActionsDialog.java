/*
 * A bottom sheet with four buttons, each of which forwards its click to one method of a
 * caller-supplied ActionListener. onCreateView inflates the binding, and onViewCreated then uses
 * it to attach the click handlers, so the binding must exist before handlers are wired. onDismiss
 * drops both the listener and the binding before the superclass dismiss runs. With no listener
 * set, or after dismissal, clicks do nothing.
 */
package app.groups;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ui.binding.HostActionsBinding;

import app.zentevel.BottomSheetDimFragment;

public final class HostActionsDialog extends BottomSheetDimFragment {

    /**
     * Non-null only from onCreateView until onDismiss; outside that window getBinding throws.
     */
    @Nullable
    private HostActionsBinding binding;
    @Nullable
    private ActionListener actionListener;

    /**
     * Can be called before or after the view exists, because each click reads the field at click
     * time. Passing null makes every button a no-op.
     */
    public final void setActionListener(@Nullable ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = HostActionsBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the listener first means a click that arrives during dismissal calls nothing,
        // and the dialog stops holding a reference to the caller.
        this.actionListener = null;
        this.binding = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each lambda passes this dialog to a static handler, which reads the listener from the
        // dialog when the click happens.
        this.getBinding().firstButton.setOnClickListener(clicked -> onFirstButtonClick(this, clicked));
        this.getBinding().secondButton.setOnClickListener(clicked -> onSecondButtonClick(this, clicked));
        this.getBinding().thirdButton.setOnClickListener(clicked -> onThirdButtonClick(this, clicked));
        this.getBinding().fourthButton.setOnClickListener(clicked -> onFourthButtonClick(this, clicked));
    }

    /**
     * Throws IllegalStateException if called before onCreateView or after onDismiss.
     */
    private final HostActionsBinding getBinding() {
        HostActionsBinding hostActionsBinding = this.binding;
        if (hostActionsBinding == null) {
            throw new IllegalStateException();
        }
        return hostActionsBinding;
    }

    /**
     * The buttons do not map in order: first calls onFourthAction, second onSecondAction, third
     * onFirstAction and fourth onThirdAction.
     */
    private static final void onFirstButtonClick(HostActionsDialog dialog, View view) {
        ActionListener actionListener = dialog.actionListener;
        if (actionListener != null) {
            actionListener.onFourthAction();
        }
    }

    private static final void onSecondButtonClick(HostActionsDialog dialog, View view) {
        ActionListener actionListener = dialog.actionListener;
        if (actionListener != null) {
            actionListener.onSecondAction();
        }
    }

    private static final void onThirdButtonClick(HostActionsDialog dialog, View view) {
        ActionListener actionListener = dialog.actionListener;
        if (actionListener != null) {
            actionListener.onFirstAction();
        }
    }

    private static final void onFourthButtonClick(HostActionsDialog dialog, View view) {
        ActionListener actionListener = dialog.actionListener;
        if (actionListener != null) {
            actionListener.onThirdAction();
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Callers implement all four methods; which button triggers which one is set by the click
     * handlers above.
     */
    public interface ActionListener {

        void onFirstAction();

        void onSecondAction();

        void onThirdAction();

        void onFourthAction();
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
