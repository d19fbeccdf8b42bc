/*
 * Holds the result of checking one form field, and two results are compared and hashed by both the
 * flag and the message.
 */
package com.server.auditor.ssh.client.models;

import helpdesk.UiText;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The outcome of a form-field check: valid, or not valid with the message to show.
 */
public final class ValidationResult {
    private final boolean isValid;
    private final UiText error;

    public ValidationResult(boolean isValid, UiText error) {
        this.isValid = isValid;
        this.error = error;
    }

    /** Bit 2 of the mask leaves the error null. */
    public ValidationResult(boolean isValid, UiText error, int mask, DefaultConstructorMarker marker) {
        // The marker is not read; only the mask matters. Mask 2 or 3 drops the given error, while
        // mask 0 or 1 keeps it.
        this(isValid, (mask & 2) != 0 ? null : error);
    }

    public final boolean isValid() {
        return this.isValid;
    }

    public final UiText getError() {
        return this.error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValidationResult)) {
            return false;
        }
        ValidationResult result = (ValidationResult) other;
        // Objects.equals lets two results with null errors compare equal.
        return this.isValid == result.isValid && java.util.Objects.equals(this.error, result.error);
    }

    @Override
    public int hashCode() {
        // A valid result with no error hashes to 31, and an invalid one with no error hashes to 0.
        return (this.isValid ? 1 : 0) * 31 + (this.error == null ? 0 : this.error.hashCode());
    }

    @Override
    public String toString() {
        return "ValidationResult(isValid=" + this.isValid + ", error=" + this.error + ")";
    }
}
