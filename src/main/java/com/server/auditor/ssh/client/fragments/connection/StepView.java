/*
 * Sets out what each connection-flow step binder does for one ProgressStep type: bindActions
 * attaches listeners, showStep renders a step, and the other members toggle input, show the edit
 * control, expose the input field or run an action. DefaultImpls holds static fallbacks that
 * binders delegate to for members they don't use, and each one does nothing beyond a null check.
 */
package com.server.auditor.ssh.client.fragments.connection;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public interface StepView<T extends NewConnectionFlowDialog.ProgressStep> {
    final class DefaultImpls {
        public static <T extends NewConnectionFlowDialog.ProgressStep> void disableInput(StepView<? super T> stepView) {
        }

        public static <T extends NewConnectionFlowDialog.ProgressStep> void enableInput(StepView<? super T> stepView) {
        }

        /**
         * The default only rejects a null callback and never invokes it, so a binder that
         * delegates here skips the action.
         */
        public static <T extends NewConnectionFlowDialog.ProgressStep> void runAction(StepView<? super T> stepView, Function0<Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
        }

        public static <T extends NewConnectionFlowDialog.ProgressStep> void withInputField(StepView<? super T> stepView, Function1<? super TextInputEditText, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "callback");
        }

        public static <T extends NewConnectionFlowDialog.ProgressStep> void setEditVisible(StepView<? super T> stepView, boolean visible) {
        }
    }

    void bindActions();

    void disableInput();

    void enableInput();

    void runAction(Function0<Unit> callback);

    void setEditVisible(boolean visible);

    void showStep(T step);

    void withInputField(Function1<? super TextInputEditText, Unit> callback);
}
