/*
 * Checks an email string and returns a ValidationResult holding either success or an error message
 * given as a string resource. The blank check runs before the format check, so each input gets
 * exactly one error.
 */
package app.interactors;

import android.util.Patterns;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ValidationResult;

import helpdesk.UiText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class EmailValidator {
    @NotNull
    public final ValidationResult validate(@NotNull String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        // isBlank is true for empty or whitespace-only text, so "   " gets the required-field
        // message and never reaches the pattern check.
        if (StringsKt.isBlank(email)) {
            return new ValidationResult(false, new UiText.ResourceText(R.string.required_field));
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return new ValidationResult(false, new UiText.ResourceText(R.string.error_incorrect_format));
        }
        // The success result carries no error text.
        return new ValidationResult(true, null, 2, null);
    }
}
