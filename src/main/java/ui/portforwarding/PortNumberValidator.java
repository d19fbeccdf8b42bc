/*
 * Checks a port number typed as text and reports the outcome only through ValidationView
 * callbacks. validate takes a Continuation but returns Unit.INSTANCE directly on every path. It
 * clears the old error first, rejects empty and non-digit text, and passes parsed numbers to
 * validatePortNumber. validatePortNumber accepts 0 through 65535 inclusive.
 */
package ui.portforwarding;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PortNumberValidator {
    private final PortNumberValidator.ValidationView callback;
    public static final PortNumberValidator.Companion Companion = new PortNumberValidator.Companion((DefaultConstructorMarker)null);
    public static final int STABILITY = 8;

    public PortNumberValidator(@NotNull PortNumberValidator.ValidationView callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Nullable
    public final Object validate(@NotNull CharSequence portNumber, @NotNull Continuation<? super Unit> continuation) {
        // Clears the previous error first, so each call leaves only the current result on the
        // view.
        this.callback.hideError();
        // Empty text is rejected here, because TextUtils.isDigitsOnly returns true for an empty
        // string.
        if (portNumber.length() == 0) {
            this.callback.showError();
            return Unit.INSTANCE;
        } else {
            // Signs and spaces fail this check, so "-5" or " 80" shows a plain error and never
            // reaches the range check.
            if (TextUtils.isDigitsOnly((CharSequence)portNumber.toString())) {
                String number = portNumber.toString();
                int port;
                try {
                    port = Integer.parseInt(number);
                } catch (NumberFormatException e) {
                    // too many digits for an int: treat as out of range
                    port = -1;
                }
                this.validatePortNumber(port);
            } else {
                this.callback.showError();
            }

            return Unit.INSTANCE;
        }
    }

    /**
     * Example: 22 and 0 pass to showValidPort. 70000, or -1 from an overflowing parse, calls both
     * showError and showRangeError.
     */
    public final void validatePortNumber(int portNumber) {
        if (portNumber >= 0 && portNumber <= 65535) {
            this.callback.showValidPort();
        } else {
            this.callback.showError();
            this.callback.showRangeError();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface ValidationView {
        void hideError();

        void showError();

        void showValidPort();

        void showRangeError();
    }
}
