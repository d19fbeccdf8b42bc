/*
 * Shows a Material dialog with one text field for an integer setting, prefilled with the stored
 * string or else the default. After show(), the positive button's handler is replaced so the
 * dialog stays open while the text fails any check. When all three checks pass (not empty, parses
 * as an integer, within min..max inclusive), the text goes to the change listener and the dialog
 * closes. The dialog itself never writes to the repository; storing is left to the listener given
 * through setListener, which must be in place before the user confirms.
 */
package app.settings.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;

import validation.FieldValidationRule;
import validation.FieldValidator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class EditTextPreferenceDialog implements DialogInterface.OnClickListener {
    private final Context context;
    private final KeyValueRepository keyValueRepository;
    private final AlertDialog dialog;
    private final Preference preference;
    private final int minValue;
    private final int maxValue;
    private final int defaultValue;
    private FieldValidator validator;
    private TextInputEditText editText;
    public Preference.OnPreferenceChangeListener listener;

    public EditTextPreferenceDialog(
            Context context,
            @NonNull Preference preference,
            @StringRes int hint,
            int min,
            int max,
            int defaultValue
    ) {
        this.context = context;
        this.keyValueRepository = AppStorage.getInstance().getKeyValueRepository();
        this.preference = preference;
        this.minValue = min;
        this.maxValue = max;
        this.defaultValue = defaultValue;

        // createView reads keyValueRepository, preference and defaultValue and fills the editText
        // and validator fields, so the assignments above must come first.
        View contentView = createView(context, hint);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(preference.getTitle())
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .setView(contentView);

        dialog = builder.create();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View createView(Context context, @StringRes int hint) {
        // The view is inflated without a parent because the dialog builder attaches it itself.
        View contentView = LayoutInflater.from(context) .inflate(R.layout.dialog_edit_text_preference, null);
        TextInputLayout inputLayout = contentView.findViewById(R.id.edit_text_preference_layout);
        inputLayout.setHint(hint);
        editText = contentView.findViewById(R.id.editTextPreference);

        // Values are stored as strings; when the key is missing the default is shown, e.g. 22 as
        // "22".
        editText.setText(
                keyValueRepository.getString(
                        preference.getKey(),
                        Integer.toString(defaultValue)
                )
        );
        validator = new FieldValidator(inputLayout, editText);

        return contentView;
    }

    public void show() {
        // The guard means a call while the dialog is already visible neither shows it again nor
        // rebinds the button.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // The button exists only after the dialog is shown. A listener set directly on it
            // replaces the dialog's own click handling, which would otherwise close the dialog
            // before validation could keep it open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The rules are chained with &&, so each later rule runs only after
                            // the earlier ones pass. This lets the range rule call Integer.valueOf
                            // without a try, because the format rule has already succeeded.
                            boolean isValid = validator.validate(R.string.settings_empty_field_validation, new FieldValidationRule<String>() {
                                @Override
                                public boolean validate(String data) {
                                    return !data.isEmpty();
                                }
                            }) && validator.validate(R.string.error_incorrect_format, new FieldValidationRule<String>() {
                                @Override
                                public boolean validate(String data) {
                                    try {
                                        Integer.valueOf(data);
                                        return true;
                                    } catch (NumberFormatException exception) {
                                        return false;
                                    }
                                }
                            }) && validator.validateFormatted(
                                    String.format(
                                            context.getString(R.string.error_out_of_range),
                                            minValue,
                                            maxValue
                                    ), new FieldValidationRule<String>() {
                                        @Override
                                        public boolean validate(String data) {
                                            int value = Integer.valueOf(data);
                                            // Both ends are included: with min 1 and max 100, the
                                            // values 1 and 100 pass, while 0 and 101 fail.
                                            return value >= minValue & value <= maxValue;
                                        }
                                    }
                            );

                            if (isValid) {
                                listener.onPreferenceChange(preference, editText.getEditableText().toString());
                                dismissDialog();
                            }
                        }
                    }
            );
        }
    }

    public void setListener(Preference.OnPreferenceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the negative button reaches this listener, because the positive button's click is
        // taken over in show().
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: {
                dismissDialog();
                break;
            }
        }
    }
}
