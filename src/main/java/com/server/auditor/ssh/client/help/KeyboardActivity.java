/*
 * Tests a hardware keyboard. While the read-only pressed-keys field has focus, dispatchKeyEvent
 * hands every key event to processKeyEvent instead of the normal dispatch. processKeyEvent shows
 * each new key-down with its modifiers and appends its details to a shared report. The report
 * opens with device info added in onCreate. The add button appends a test case built from the
 * three fields and lists it under the combo text. The send menu item appends any pending
 * application and combination text, shares the report as plain text and closes the screen. The add
 * and clear buttons show only while the pressed-keys field holds text.
 */
package com.server.auditor.ssh.client.help;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import java.util.Date;

import timber.log.Timber;

public class KeyboardActivity extends SshBaseFragmentActivity {

    private EditText pressedKeysInput;
    private EditText applicationInput;
    private EditText combinationInput;
    /**
     * Text that is finally shared. onCreate, processKeyEvent, the add button and sendTestResults
     * all append to it, and it is never cleared while the activity lives.
     */
    private StringBuilder report = new StringBuilder();
    private View buttonsLayout;
    private ImageButton addButton;
    private ImageButton clearButton;
    private TextView comboText;
    /**
     * Hash of the last recorded event text, starting at 0. A key-down whose text hashes the same
     * as the previous one is not recorded again.
     */
    private int lastEventHash = 0;

    /**
     * Builds the report header: current date, device model and board, then Android codename,
     * release and SDK level. Each goes on its own line, and the header ends in a newline so event
     * blocks start on a fresh line.
     */
    private String buildDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("Date: ");
        sb.append(new Date().toString());
        sb.append("\nDevice Model: ");
        sb.append(Build.MODEL);
        sb.append("\nDevice Board: ");
        sb.append(Build.BOARD);
        sb.append("\nAndroid Version: ");
        sb.append(Build.VERSION.CODENAME);
        sb.append(" ");
        sb.append(Build.VERSION.RELEASE);
        sb.append(" (sdk:");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(")\n");
        return sb.toString();
    }


    /**
     * Needs the content layout already inflated, since it looks up the toolbar by id; onCreate
     * calls it right after inflateContentLayout.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.keyboard_issue);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    // Records each distinct key-down event in the report and shows it in the pressed keys field
    private boolean processKeyEvent(KeyEvent event) {

        // Only key-down events are recorded. Other actions skip to the final return and are still
        // consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // The doubled backslashes print single ones, so the block title reads \* onKey event
            // *\ in the report.
            StringBuilder eventReport = new StringBuilder()
                    .append("\n\\* onKey event *\\\n")
                    .append("Key Code: ").append(event.getKeyCode()).append("\n")
                    .append("Action: ").append(event.getAction()).append("\n")
                    .append("Meta State: ").append(event.getMetaState()).append("\n")
                    .append("Flags: ").append(event.getFlags()).append("\n");

            // Source and keyboard type sit in their own try block. If getDevice fails, for example
            // by returning null, the Source line is already appended and the block is kept without
            // the keyboard type.
            try {
                eventReport.append("Source: ").append(event.getSource()).append("\n");
                eventReport.append("Keyboard Type: ").append(event.getDevice().getKeyboardType()).append("\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The compared text covers key code, action, meta state, flags, source and keyboard
            // type. Pressing the same key with the same modifiers twice in a row records it only
            // once; a different key or modifier set is recorded again.
            if(lastEventHash != eventReport.toString().hashCode()) {
                lastEventHash = eventReport.toString().hashCode();
                Timber.i(eventReport.toString());

                int keyCode = event.getKeyCode();
                // A key with no display label gives label 0, a single character with code 0. trim
                // removes that character, so such keys take the empty branch below.
                char[] character = Character.toChars(event.getDisplayLabel());

                // Modifier prefixes are added in a fixed order: NumLock, CapsLock, Alt, Ctrl, Fn,
                // Shift. For example, Ctrl and Shift held with A gives "Ctrl + Shift + A".
                String keyInfo = "";

                if(isNumLockOn(event)) {
                    keyInfo = keyInfo + "NumLock: ";
                }
                if(isCapsLockOn(event)) {
                    keyInfo = keyInfo + "CapsLock: ";
                }
                if (event.isAltPressed()) {
                    keyInfo = keyInfo + "Alt + ";
                }
                if(isCtrlOn(event)) {
                    keyInfo = keyInfo + "Ctrl + ";
                }
                if(isFnOn(event)) {
                    keyInfo = keyInfo + "Fn: ";
                }
                if (event.isShiftPressed()) {
                    keyInfo = keyInfo + "Shift + ";
                }

                if (TextUtils.isEmpty(String.valueOf(character).trim())) {
                    // A lock or modifier key pressed on its own shows just the prefix, without its
                    // key code.
                    if(keyCode == KeyEvent.KEYCODE_NUM_LOCK || keyCode == KeyEvent.KEYCODE_CAPS_LOCK
                            || keyCode == KeyEvent.KEYCODE_ALT_LEFT || keyCode == KeyEvent.KEYCODE_ALT_RIGHT
                            || keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT
                            || keyCode == KeyEvent.KEYCODE_FUNCTION
                            || keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
                        pressedKeysInput.setText(keyInfo);
                    } else {
                        // Any other unlabelled key shows its numeric key code after the prefix,
                        // for example "Alt + " followed by the code.
                        pressedKeysInput.setText(keyInfo + keyCode);
                    }

                } else {
                    pressedKeysInput.setText(keyInfo + String.valueOf(character));
                }

                // The text is read back from the field so the report holds exactly what the user
                // saw.
                eventReport.append("Visualization - ").append(pressedKeysInput.getText().toString()).append("\n");
                report.append(eventReport);
            }
        }

        // Returning true for every event while the field has focus means no key reaches the
        // default dispatch, navigation keys included.
        return true;
    }

    /**
     * Appends application and combination text not yet added through the add button. It then sends
     * the whole report as plain text through an ACTION_SEND intent and closes the activity.
     */
    private void sendTestResults() {

        // Each field is appended only when non-empty. The add button clears both fields, so a test
        // case already added is not repeated here.
        if (!TextUtils.isEmpty(applicationInput.getText().toString())) {
            report.append("\n")
                    .append("Application: ")
                    .append(applicationInput.getText().toString())
                    .append("\n");
        }

        if (!TextUtils.isEmpty(combinationInput.getText().toString())) {
            report.append("Combination: ")
                    .append(combinationInput.getText().toString())
                    .append("\n");
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");

        // The subject names the account's username when a stored API key has a non-empty one;
        // otherwise it is the fixed title alone.
        ApiKey apiKey = AppStorage.getInstance().getApiKey();
        if (apiKey != null && !TextUtils.isEmpty(apiKey.getUsername())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format("Acme Shell Keyboard Test Results from %s", apiKey.getUsername()));
        } else {
            intent.putExtra(Intent.EXTRA_SUBJECT, "Acme Shell Keyboard Test Results");
        }

        // EXTRA_EMAIL takes an array of recipient addresses; here it holds a single fixed one.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"android@acme.example"});
        intent.putExtra(Intent.EXTRA_TEXT, report.toString());
        startActivity(intent);
        // The activity closes right after starting the send, so the report is built once and
        // discarded with the activity.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // The null check covers events dispatched before onCreate assigns the field. Without
        // focus, keys go through normal dispatch so the other text fields can be typed into.
        return (pressedKeysInput != null && pressedKeysInput.isFocused())
                ? processKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupToolbar and the findViewById calls below.
        inflateContentLayout(R.layout.keyboard_issue_fragment);
        setupToolbar();

        buttonsLayout = findViewById(R.id.LinlayButtons);
        comboText = (TextView)findViewById(R.id.textViewCombo);
        // Hidden until the pressed-keys field holds text; the watcher below toggles it.
        buttonsLayout.setVisibility(View.GONE);

        addButton = (ImageButton)buttonsLayout.findViewById(R.id.imageButtonAdd);
        clearButton = (ImageButton)buttonsLayout.findViewById(R.id.imageButtonClear);

        // These listeners read applicationInput, combinationInput and pressedKeysInput only at
        // click time. By then the assignments further down have already run.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher, which hides the button row again.
                pressedKeysInput.getText().clear();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the three fields as a test case and adds a line "combination -> keys in
                // app application" to the combo text. It then clears all three fields, which hides
                // the buttons and keeps sendTestResults from appending the same values again.
                report.append("\n\n\\* !!! TestCase Added !!! *\\\n");
                report.append(applicationInput.getText().toString()).append("\n");
                report.append(combinationInput.getText().toString()).append("\n");
                report.append(pressedKeysInput.getText().toString()).append("\n\n");
                comboText.setText(comboText.getText() + "\n" + combinationInput.getText().toString() + " -> " + pressedKeysInput.getText().toString() + " in app " + applicationInput.getText().toString());
                pressedKeysInput.getText().clear();
                combinationInput.getText().clear();
                applicationInput.getText().clear();
            }
        });

        applicationInput = (EditText)findViewById(R.id.editTextApplication);
        combinationInput = (EditText)findViewById(R.id.editTextCombination);

        pressedKeysInput = (EditText)findViewById(R.id.editTextPressedKeys);
        // TYPE_NULL stops the field from taking typed text, so only processKeyEvent and the
        // buttons set its content.
        pressedKeysInput.setInputType(InputType.TYPE_NULL);

        pressedKeysInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                pressedKeysInput.setInputType(InputType.TYPE_NULL);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the add and clear buttons only while there is something to add or clear.
                if(TextUtils.isEmpty(pressedKeysInput.getText().toString())) {
                    buttonsLayout.setVisibility(View.GONE);
                } else {
                    buttonsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Appended after setup. Nothing has been written to the report yet, so the device info
        // leads it.
        report.append(buildDeviceInfo());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.keyboard_issue_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The send item triggers sendTestResults; any other item goes to the base class.
        if (id == R.id.send) {
            sendTestResults();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each helper tests one bit of the meta state. Alt and Shift use KeyEvent's own isAltPressed
     * and isShiftPressed instead.
     */
    private boolean isNumLockOn(KeyEvent event) {
        int m_s = event.getMetaState();
        return (m_s & KeyEvent.META_NUM_LOCK_ON) != 0;
    }

    private boolean isFnOn(KeyEvent event) {
        int m_s = event.getMetaState();
        return (m_s & KeyEvent.META_FUNCTION_ON) != 0;
    }

    private boolean isCapsLockOn(KeyEvent event) {
        int m_s = event.getMetaState();
        return (m_s & KeyEvent.META_CAPS_LOCK_ON) != 0;
    }

    private boolean isCtrlOn(KeyEvent event) {
        int m_s = event.getMetaState();
        return (m_s & KeyEvent.META_CTRL_ON) != 0;
    }


}
