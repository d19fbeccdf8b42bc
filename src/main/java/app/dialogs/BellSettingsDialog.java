/*
 * Shows a settings dialog with three checkboxes: bell on or off, vibration and sound. It seeds the
 * boxes from stored settings and hands the chosen values to a callback when OK is pressed.
 * createDialog wires the buttons, binds the views and then loads the settings. The checkbox
 * listeners keep three boolean fields in step with the boxes, and the OK button passes those
 * fields on. Nothing is written back to storage here, and setCallback must be called before OK is
 * pressed, because the click handler calls the callback directly.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.AppStorage;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class BellSettingsDialog {

    public interface BellSettingsCallback {
        void onSettingsChanged(boolean enabled, boolean vibration, boolean sound);
    }

    private final Context context;
    private final KeyValueRepository settings;
    private final LayoutInflater inflater;
    private BellSettingsCallback callback;
    /**
     * These start false and only follow the stored values because loadSettings runs after the
     * listeners are attached. setChecked(true) on an unchecked box fires its listener, while a
     * stored false leaves the box unchanged, so the field stays false and still matches.
     */
    private boolean enabled = false;
    private boolean vibrationEnabled = false;
    private boolean soundEnabled = false;

    private CheckBox enabledCheckBox;
    private CheckBox vibrationCheckBox;
    private CheckBox soundCheckBox;

    public BellSettingsDialog(Context context) {
        this.context = context;
        this.settings = AppStorage.getInstance().getSettings();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void bindViews(View view) {
        enabledCheckBox = (CheckBox) view.findViewById(R.id.checkBoxForEnabled);
        vibrationCheckBox = (CheckBox) view.findViewById(R.id.checkBoxForVibration);
        soundCheckBox = (CheckBox) view.findViewById(R.id.checkBoxForSound);

        enabledCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enabled = isChecked;
                vibrationCheckBox.setEnabled(isChecked);
                soundCheckBox.setEnabled(isChecked);

                // Disabling the sub-boxes does not uncheck them, so their checked state survives
                // and is re-read here. During loadSettings this runs before the sub-boxes are set,
                // reading false, and their own listeners correct the fields right after.
                vibrationEnabled = vibrationCheckBox.isChecked();
                soundEnabled = soundCheckBox.isChecked();
            }
        });

        vibrationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vibrationEnabled = isChecked;
            }
        });

        soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                soundEnabled = isChecked;
            }
        });
    }

    private void setButtons(MaterialAlertDialogBuilder builder) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener, but only the positive one reports. Cancel just
                // dismisses the dialog without calling back.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onSettingsChanged(enabled, vibrationEnabled, soundEnabled);
                }
            }
        };

        builder.setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener);
    }

    private void loadSettings() {
        // Each key defaults to true when nothing is stored, so a first run shows all three boxes
        // checked and enabled.
        boolean enabled = settings.getBoolean("bell_settings", true);
        boolean vibration = settings.getBoolean("bell_vibration", true);
        boolean sound = settings.getBoolean("bell_sound", true);

        enabledCheckBox.setChecked(enabled);
        // setEnabled does not block setChecked, so the sub-boxes still take their stored values
        // below even when the bell is off.
        vibrationCheckBox.setEnabled(enabled);
        soundCheckBox.setEnabled(enabled);
        vibrationCheckBox.setChecked(vibration);
        soundCheckBox.setChecked(sound);
    }

    public AlertDialog createDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        View view = inflater.inflate(R.layout.bell_settings_dialog, null);

        setButtons(builder);
        // bindViews must run before loadSettings. Otherwise the setChecked calls would find no
        // listeners and the fields would stay false regardless of storage.
        bindViews(view);
        loadSettings();

        builder.setView(view)
                .setTitle(context.getString(R.string.bell_title));

        return builder.create();
    }

    public void setCallback(BellSettingsCallback callback) {
        this.callback = callback;
    }
}
