/*
 * Validates a password passed as bytes by rejecting only an empty array.
 */
package app.interactors;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ValidationResult;

import helpdesk.UiText;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PasswordValidator {
    @NotNull
    public final ValidationResult validate(@NotNull byte[] encodedPassword) {
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");
        // Only length is checked, so a single byte, even a space, passes, and no strength or
        // format rule applies.
        if (encodedPassword.length == 0) {
            return new ValidationResult(false, new UiText.ResourceText(R.string.error_empty_password));
        }
        // The success result carries no error text.
        return new ValidationResult(true, null, 2, null);
    }
}
