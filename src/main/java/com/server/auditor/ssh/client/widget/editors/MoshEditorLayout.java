/*
 * Edits the mosh settings of SSH properties: a checkbox that turns mosh on and a server command
 * field shown only while it is on. setConfig loads an SshProperties object, setMergeConfig may
 * then lay an inherited configuration over it, and saveToProperties writes the checkbox state and
 * trimmed command back. Two flags, commandEdited and checkboxChanged, decide whether saving writes
 * anything. A plain config load leaves saving on, while a non-null merge config turns it off until
 * the user changes the checkbox or edits the command while it has focus. When the inherited config
 * uses mosh, the checkbox is locked on and an empty command field shows the inherited default in a
 * hint row.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import java.util.ArrayList;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class MoshEditorLayout extends LinearLayout {

    private TextView learnMoreLink;
    private CheckBox useMoshCheckBox;
    private TextInputEditText commandEditText;
    private TextInputLayout commandLayout;

    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitle;

    /**
     * Watchers added by setMergeConfig, kept so resetInheritedTitle can detach them; each such
     * call adds commandWatcher again.
     */
    private final ArrayList<TextWatcher> textWatchers = new ArrayList<>();

    private SshProperties sshProperties;
    /**
     * Non-null only while an inherited config is applied; showCommandFields uses it to decide
     * whether an empty field shows the hint row.
     */
    private SshProperties mergeProperties;
    /**
     * Trimmed command held after the last load; the focus-gated watcher compares the field against
     * it to set commandEdited.
     */
    private String initialCommand;
    /**
     * Text for the inherited hint row, supplied by setMergeConfig.
     */
    private String defaultCommand = "";

    private Context context;
    private AppCompatTextView moshTitle;
    /**
     * Together with checkboxChanged, gates saveToProperties: saving writes when either flag is
     * true.
     */
    private boolean commandEdited = true;
    private boolean checkboxChanged = true;
    /**
     * Follows the field's focus so that only edits made while it is focused update commandEdited.
     */
    private boolean commandFocused = false;

    public MoshEditorLayout(Context context) {
        super(context);
        initViews(context);
    }

    public MoshEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MoshEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shows the hint with defaultCommand while the field is empty and hides it once anything is
     * typed; attached only by setMergeConfig.
     */
    private final TextWatcher commandWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;
            if (s.length() == 0) {
                if (commandEditText != null && inheritedTitle != null) {
                    showInheritedTitle(defaultCommand);
                }
            } else {
                if (commandEditText != null) {
                    hideInheritedTitle();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Detaches every watcher added by setMergeConfig so the hint stops reacting to text, then
     * hides it.
     */
    private void resetInheritedTitle() {
        if (textWatchers != null) {
            for (TextWatcher tw : textWatchers) commandEditText.removeTextChangedListener(tw);
            textWatchers.clear();
        }
        hideInheritedTitle();
    }

    private void hideCommandFields() {
        commandLayout.setVisibility(GONE);
        inheritedTitleLayout.setVisibility(GONE);
    }

    private void setListeners() {
        useMoshCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onMoshCheckedChanged(buttonView, isChecked));
        learnMoreLink.setOnClickListener(v -> onLearnMoreClick(v));
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.mosh_editor_item_layout, this);

        inheritedTitleLayout = rootView.findViewById(R.id.inherited_title_mosh_layout);
        inheritedTitle = rootView.findViewById(R.id.inherited_mosh_title);

        learnMoreLink = (TextView) rootView.findViewById(R.id.mosh_learn_more_link);

        useMoshCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_use_mosh);
        useMoshCheckBox.setSaveEnabled(true);
        moshTitle = rootView.findViewById(R.id.mosh_title);
        commandLayout = rootView.findViewById(R.id.mosh_editor_animated_layout);
        commandEditText = (TextInputEditText) rootView.findViewById(R.id.mosh_command_edit_text);
        commandEditText.setSaveEnabled(true);
        // Read before any config is loaded; setConfig replaces it once a command has been loaded.
        initialCommand = getCommandText();
        commandEditText.setOnFocusChangeListener((v, hasFocus) -> onCommandFocusChanged(v, hasFocus));
        commandEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // E.g. with initialCommand "abc", typing "abcd" while focused marks an edit, and
                // deleting back to "abc" clears it again.
                if (commandFocused)
                    commandEdited = !s.toString().equals(initialCommand);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setListeners();
    }

    private void onCommandFocusChanged(View v, boolean hasFocus) {
        commandFocused = hasFocus;
    }

    /**
     * The first change after a load only raises checkboxChanged; later ones raise commandEdited,
     * so saving writes after any change. setConfig's own setChecked also lands here when it flips
     * the box.
     */
    private void onMoshCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!checkboxChanged)
            checkboxChanged = true;
        else
            commandEdited = true;

        commandEditText.setEnabled(isChecked);
        if (isChecked) {
            showCommandFields();
        } else {
            hideCommandFields();
        }
    }

    private void onLearnMoreClick(View v) {
        Intent browser = new Intent(Intent.ACTION_VIEW);
        String moshWebsiteLink = v.getContext().getString(R.string.mosh_website_link);
        browser.setData(Uri.parse(moshWebsiteLink));
        // resolveActivity gives null when no app handles the link; the link is then shown in a
        // dialog instead of starting an activity that would throw.
        if (browser.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(browser);
        } else {
            new MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.message_could_not_open_browser)
                    .setMessage(moshWebsiteLink)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Trimmed command text, or "" when the field holds no Editable.
     */
    private String getCommandText() {
        String value = null;
        Editable commandEditable = commandEditText.getText();
        if (commandEditable != null) {
            value = commandEditable.toString().trim();
        }
        return value != null ? value : "";
    }

    private void showInheritedTitle(String defaultCommand) {
        inheritedTitle.setText(defaultCommand);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(GONE);
    }

    /**
     * The hint row reappears only with a merge config present and an empty field.
     */
    private void showCommandFields() {
        commandLayout.setVisibility(VISIBLE);
        if (mergeProperties != null && commandEditText.length() == 0) {
            inheritedTitleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Requires sshProperties from setConfig. Drops any merge state: watchers removed, hint hidden,
     * placeholder back to the default hint, mergeProperties cleared.
     */
    public void loadFromProperties() {
        commandEdited = true;
        checkboxChanged = false;

        useMoshCheckBox.setChecked(sshProperties.isUseMosh());
        resetInheritedTitle();
        commandLayout.setPlaceholderText(getContext().getString(R.string.hint_mosh_command));
        // The field first gets the hint string, which is replaced by the stored command only when
        // mosh is on.
        commandEditText.setText(R.string.hint_mosh_command);
        useMoshCheckBox.setEnabled(isEnabled());
        mergeProperties = null;

        if (sshProperties.isUseMosh()) {
            showCommandFields();
            commandEditText.setText(sshProperties.getMoshServerCommand());
        } else {
            hideCommandFields();
        }
    }

    /**
     * Writes nothing when both flags are false, as right after a non-null setMergeConfig; an
     * unchecked box stores a null command.
     */
    public void saveToProperties() {
        if (commandEdited || checkboxChanged) {
            sshProperties.setUseMosh(useMoshCheckBox.isChecked());
            sshProperties.setMoshServerCommand(useMoshCheckBox.isChecked() ? getCommandText() : null);
        }
    }

    /**
     * Resets the flags so a later save writes; if setChecked flips the box, the listener raises
     * checkboxChanged as well.
     */
    public void setConfig(SshProperties sshProperties) {
        commandEdited = true;
        checkboxChanged = false;
        this.sshProperties = sshProperties;
        useMoshCheckBox.setChecked(sshProperties.isUseMosh());
        useMoshCheckBox.setEnabled(isEnabled());
        if (this.sshProperties.isUseMosh()) {
            showCommandFields();
            commandEditText.setText(this.sshProperties.getMoshServerCommand());
            initialCommand = getCommandText();
        } else {
            hideCommandFields();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        useMoshCheckBox.setEnabled(enabled);
        commandEditText.setEnabled(enabled);
        moshTitle.setEnabled(enabled);
    }

    /**
     * Must follow setConfig, since it reads sshProperties; a null merge config only stores the
     * null and the default command.
     */
    public void setMergeConfig(SshProperties mergeProperties, String defaultCommand) {
        this.mergeProperties = mergeProperties;
        this.defaultCommand = defaultCommand;
        if (mergeProperties != null) {
            commandEdited = false;
            checkboxChanged = false;
            useMoshCheckBox.setEnabled(isEnabled());
            if (mergeProperties.isUseMosh()) {
                useMoshCheckBox.setChecked(mergeProperties.isUseMosh());
                // setChecked above may have raised checkboxChanged through the listener; resetting
                // it keeps this programmatic change from counting as a user change.
                checkboxChanged = false;
                // The inherited mosh setting cannot be turned off from this editor.
                useMoshCheckBox.setEnabled(false);
                if (mergeProperties.isUseMosh()) {
                    showCommandFields();
                    String inheritedCommand = mergeProperties.getMoshServerCommand();
                    // A host that does not use mosh itself gets an empty field, so the inherited
                    // command shows as placeholder and hint.
                    if (!sshProperties.isUseMosh()) {
                        commandEditText.setText("");
                    }
                    commandLayout.setPlaceholderText(inheritedCommand);
                    commandEditText.addTextChangedListener(commandWatcher);
                    textWatchers.add(commandWatcher);
                    // Runs the watcher once on the current text so the hint matches the field
                    // before any typing.
                    commandWatcher.onTextChanged(commandEditText.getText(), 0, 0, 0);
                } else {
                    hideCommandFields();
                }
            }
        }
    }
}
