package validation;

import android.widget.EditText;

import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Checks the text of one input field against a rule. The validate methods show the given error on
 * the field's TextInputLayout when the rule fails and clear it when it passes; isValid only checks.
 */
public class FieldValidator {

    private final TextInputLayout inputLayout;
    private final EditText editText;

    public FieldValidator(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    public boolean validate(@StringRes int errorRes, FieldValidationRule<String> rule) {
        return validateFormatted(inputLayout.getContext().getString(errorRes), rule);
    }

    public boolean validateFormatted(String errorMessage, FieldValidationRule<String> rule) {
        boolean valid = isValid(rule);
        if (valid) {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        } else {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(errorMessage);
        }
        return valid;
    }

    public boolean isValid(FieldValidationRule<String> rule) {
        return rule.validate(getText());
    }

    private String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }
}
