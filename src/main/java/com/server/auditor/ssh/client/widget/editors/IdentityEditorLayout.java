/*
 * Provides a compound Android view for editing connection credentials: either a username, password
 * and optional SSH key typed into fields, or a link to a stored identity, plus values a parent
 * group passes down. The constructors read two styled flags, and initViews inflates the layout,
 * caches the child views and applies those flags. The three-argument setIdentity switches the rows
 * between plain fields, a linked-identity row and a multikey header. setMergeIdentity shows group
 * values as placeholders and inherited labels, and getIdentity copies the field contents back into
 * the working identity before returning it. The identity and key pickers open fragments through
 * the FragmentManager passed to attachGroup, and ConfigListener and IdentityChangedListener report
 * changes outward.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.widget.sharingmodeselector.CredentialsModeSelectorView;

import animation.FlipAnimation;

import credentials.CredentialsMode;

import keymanager.SshKeyItem;

import identity.select.IdentitiesFragment;
import identity.select.IdentitySelectFragment;
import identity.select.KeySelectFragment;


import app.util.UriBuilder;

import validation.FieldValidator;

/**
 * initViews registers this view with the mode selector through setCallBack(this), so the
 * selector's sharing toggle reaches onSharingChanged, which forwards it to the ConfigListener.
 */
public class IdentityEditorLayout extends LinearLayout implements CredentialsModeSelectorView.CredentialsModeListener {

    /**
     * Receives the result of getIdentity after typed edits, own key changes and setIdentity calls
     * that are not from a group; the value may be null when no credentials remain.
     */
    public interface IdentityChangedListener {
        void onIdentityChanged(Identity identity);
    }

    /**
     * None of these calls is null-checked, so setOnConfig must run before the multikey row is
     * clicked or the mode selector reports a change.
     */
    public interface ConfigListener {

        void onConfigRequested();

        void onCredentialsModeChanged(CredentialsMode credentialsMode);

        void onConfigEnabled(boolean isEnabled);
    }


    private TextInputLayout usernameInputLayout;
    private TextInputEditText usernameEditText;
    private TextInputLayout passwordInputLayout;
    private TextInputEditText passwordEditText;
    private ToggleButton passLockButton;
    private AppCompatTextView keyTextView;
    private View credentialsModeTopLine;
    private View credentialsModeBottomLine;
    private FieldValidator usernameValidator;

    private RelativeLayout flipIdentityLayout;
    private ImageButton attachIdentityButton;
    private ImageButton detachIdentityButton;

    private RelativeLayout flipKeyLayout;
    private ImageView attachKeyButton;
    private ImageView detachKeyButton;
    private LinearLayout passwordAndKeyLayout;

    private CredentialsModeSelectorView credentialsModeSelector;
    private ConstraintLayout multikeyItem;
    private AppCompatTextView firstMultikeyHeaderText;

    private View identityDivider;
    private TextView sshKeyLabel;
    /**
     * Read only from the styled attribute; setEditMode(true) hides the identity flip buttons
     * whatever this holds.
     */
    private boolean flipAnimationVisible;

    /**
     * Decides whether an attached key counts toward hasCredentials and whether inherited or picked
     * keys are applied in setIdentity and setMergeIdentity.
     */
    private boolean keyLayoutVisible;
    private ConstraintLayout keyLayout;
    private AppCompatTextView identityTextView;
    private TextView identityLabel;

    private LinearLayout inheritedUsernameLayout;
    private LinearLayout inheritedPasswordLayout;
    private LinearLayout inheritedKeyLayout;
    private LinearLayout inheritedIdentityLayout;

    private AppCompatTextView inheritedIdentityTitle;
    private AppCompatTextView inheritedKeyTitle;
    private AppCompatTextView inheritedUsernameTitle;
    private AppCompatTextView inheritedPasswordTitle;

    /**
     * Last value given to setCredentialsModeValue; when it is Multikey, setIdentity hides the
     * credential fields and drops the working identity.
     */
    private CredentialsMode credentialsMode;
    /**
     * Set in attachGroup; the pickers use it to push their fragment and to pop it again after a
     * selection.
     */
    private FragmentManager fragmentManager;
    private IdentityChangedListener identityChangedListener;
    /**
     * Working identity; null means the editor holds no credentials. setSshKey and syncIdentity can
     * create it on demand.
     */
    private Identity identity;
    private final Context context;
    private ConfigListener configListener;

    private ViewGroup usernameLayout;
    private ViewGroup passwordAndKeyGroup;
    private GroupDBModel group;

    /**
     * Identity inherited from the group; the detach-identity button falls back to it.
     */
    private Identity mergeIdentity;
    /**
     * Group name shown under an empty field as the inherited source; while it is empty the two
     * watchers below never show an inherited label.
     */
    private String groupTitle = "";


    private final ClickHandler clickListener = new ClickHandler();
    /**
     * Attached only while a group identity supplies a username placeholder. An empty field shows
     * the inherited label with the group title, and any typed text hides it again.
     */
    private final TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            if (s.length() == 0) {
                if (usernameEditText != null && !TextUtils.isEmpty(groupTitle)) {
                    showInheritedValue(inheritedUsernameLayout, inheritedUsernameTitle, groupTitle);
                }
            } else {
                if (usernameEditText != null) {
                    hideLayout(inheritedUsernameLayout);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Same rule as the username watcher, applied to the password field and its inherited label.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            if (s.length() == 0) {
                if (passwordEditText != null && !TextUtils.isEmpty(groupTitle)) {
                    showInheritedValue(inheritedPasswordLayout, inheritedPasswordTitle, groupTitle);
                }
            } else {
                if (passwordEditText != null) {
                    hideLayout(inheritedPasswordLayout);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Attached to both fields in initViews and reports the synced identity after each edit; the
     * one-argument setIdentity removes it while it fills the fields, so filling does not report
     * once per field.
     */
    private final TextWatcher identityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (identityChangedListener != null) {
                identityChangedListener.onIdentityChanged(getIdentity());
            }
        }
    };

    /**
     * With no attributes both visibility flags stay false, so initViews hides the key row and the
     * identity flip buttons.
     */
    public IdentityEditorLayout(final Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public IdentityEditorLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The first attribute controls whether the key row is shown and the second whether the identity flip
        // buttons are shown. Both must be read before initViews, which applies them. The
        // one-argument constructor leaves both false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IdentityEditorLayout);
        keyLayoutVisible = a.getBoolean(R.styleable.IdentityEditorLayout_identityEditorKeyLayoutVisible, false);

        flipAnimationVisible = a.getBoolean(R.styleable.IdentityEditorLayout_identityEditorFlipAnimationVisible, false);
        a.recycle();
        initViews();
    }

    /**
     * Same as the two-argument constructor, but attributes also resolve through the given default
     * style attribute.
     */
    public IdentityEditorLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.IdentityEditorLayout, defStyleAttr, 0
        );
        keyLayoutVisible = a.getBoolean(R.styleable.IdentityEditorLayout_identityEditorKeyLayoutVisible, false);
        flipAnimationVisible = a.getBoolean(R.styleable.IdentityEditorLayout_identityEditorFlipAnimationVisible, false);
        a.recycle();
        initViews();
    }

    /**
     * Backs the detach-key button. When the group has an SSH config holding a key, that key
     * becomes the inherited hint and the editor's own key is cleared; when it has no config or the
     * config has no key, the own key is cleared. If the converted config is null, the key row is
     * left as it was.
     */
    private void loadSshKeyFromConfig() {
        if (group != null && group.getSshConfigId() != null) {
            SshProperties config = ServiceLocator.getInstance().getSshConfigDb().getItemByLocalId(
                    group.getSshConfigId()).convertToSshConfig();
            if (config != null) {
                SshKeyDBModel key = config.getSshKey();
                if (key != null) {
                    setSshKeyInternal(key, true, true, group.getTitle());
                    // The fromConfig path of setSshKeyInternal does not touch the buttons, so they
                    // are flipped here; the own key is now null, so the animation runs reversed.
                    updateKeyButtons(true);
                } else {
                    setSshKeyInternal(null, false, true, "");
                }
            }
        } else {
            setSshKeyInternal(null, false, true, "");
        }
    }

    /**
     * Animated path: a null identity runs the flip reversed, a non-visible identity returns
     * without animating, and a visible one runs it forward. The static path shows the detach
     * button only for a visible identity.
     */
    private void updateIdentityButtons(Identity identity, boolean isAnimated) {
        if (isAnimated) {
            FlipAnimation flipAnimation = new FlipAnimation(attachIdentityButton, detachIdentityButton);
            if (identity == null) {
                flipAnimation.reverse();
            } else if (!identity.isVisible()) {
                return;
            }
            flipIdentityLayout.startAnimation(flipAnimation);
        }
        else {
            if (identity != null && identity.isVisible()) {
                attachIdentityButton.setVisibility(GONE);
                detachIdentityButton.setVisibility(VISIBLE);
            } else {
                attachIdentityButton.setVisibility(VISIBLE);
                detachIdentityButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Same pattern keyed on the own SSH key: with no key the animation is reversed, or the attach
     * button is shown instead of detach.
     */
    private void updateKeyButtons(boolean isAnimated) {
        if (isAnimated) {
            FlipAnimation flipAnimation = new FlipAnimation(attachKeyButton, detachKeyButton);
            if (getSshKey() == null) {
                flipAnimation.reverse();
            }
            flipKeyLayout.startAnimation(flipAnimation);
        } else {
            attachKeyButton.setVisibility(getSshKey() == null ? VISIBLE : GONE);
            detachKeyButton.setVisibility(getSshKey() == null ? GONE : VISIBLE);
        }
    }

    /**
     * Falls back to the username when the title is null or empty; for example, title "" and
     * username "root" yield "root".
     */
    private CharSequence getIdentityTitle(Identity identity) {
        String identityTitle = identity.getTitle();
        if (TextUtils.isEmpty(identityTitle)) {
            identityTitle = identity.getUsername();
        }
        return identityTitle;
    }

    /**
     * Must run after the constructors have read the two flags, because it applies them to the flip
     * and key layouts. The inflated root is this view itself, since inflate attaches the layout to
     * it.
     */
    private void initViews() {
        final LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.identity_editor_item_layout, this);
        credentialsModeTopLine = root.findViewById(R.id.credentials_mode_top_line);
        credentialsModeBottomLine = root.findViewById(R.id.credentials_mode_bottom_line);
        credentialsModeSelector = root.findViewById(R.id.sharing_mode_selector);
        credentialsModeSelector.setCallBack(this);

        multikeyItem = root.findViewById(R.id.multikey_item);
        firstMultikeyHeaderText = root.findViewById(R.id.first_multikey_header_text);
        multikeyItem.setOnClickListener(this::onMultikeyClick);

        inheritedUsernameLayout = root.findViewById(R.id.inherited_title_username_layout);
        inheritedPasswordLayout = root.findViewById(R.id.inherited_title_password_layout);
        inheritedKeyLayout = root.findViewById(R.id.inherited_title_key_layout);
        inheritedIdentityLayout = root.findViewById(R.id.inherited_title_identity_layout);

        inheritedIdentityTitle = root.findViewById(R.id.inherited_identity_title);
        inheritedKeyTitle = root.findViewById(R.id.inherited_key_title);
        inheritedUsernameTitle = root.findViewById(R.id.inherited_username_title);
        inheritedPasswordTitle = root.findViewById(R.id.inherited_password_title);

        usernameLayout = root.findViewById(R.id.username_layout);
        passwordAndKeyGroup = root.findViewById(R.id.password_and_key_layout);

        usernameInputLayout = root.findViewById(R.id.text_input_layout_username);
        usernameEditText = root.findViewById(R.id.username_edit_text);

        identityLabel = root.findViewById(R.id.identity_label);
        identityDivider = root.findViewById(R.id.identity_divider);
        identityTextView = root.findViewById(R.id.identity_text_view);
        flipIdentityLayout = root.findViewById(R.id.flip_animation_identity_layout);
        attachIdentityButton = root.findViewById(R.id.attach_identity_button);
        detachIdentityButton = root.findViewById(R.id.detach_identity_button);
        passwordAndKeyLayout = root.findViewById(R.id.password_and_key_layout);
        passwordInputLayout = root.findViewById(R.id.text_input_layout_pass);
        passwordEditText = root.findViewById(R.id.password_edit_text);
        passLockButton = root.findViewById(R.id.pass_lock_button);
        // Attached once here and kept attached; only the one-argument setIdentity removes it, and
        // only for a moment.
        usernameEditText.addTextChangedListener(identityWatcher);
        passwordEditText.addTextChangedListener(identityWatcher);

        keyLayout = root.findViewById(R.id.key_layout);
        keyTextView = root.findViewById(R.id.key_text_view);
        sshKeyLabel = root.findViewById(R.id.ssh_key_label);
        flipKeyLayout = root.findViewById(R.id.flip_animation_key_layout);
        attachKeyButton = root.findViewById(R.id.attach_key_button);
        detachKeyButton = root.findViewById(R.id.detach_key_button);

        flipIdentityLayout.setVisibility(flipAnimationVisible ? VISIBLE : GONE);
        keyLayout.setVisibility(keyLayoutVisible ? VISIBLE : GONE);

        attachIdentityButton.setOnClickListener(clickListener);
        detachIdentityButton.setOnClickListener(clickListener);
        // The key row opens the picker only while no own key is set; see the click handler.
        keyLayout.setOnClickListener(clickListener);
        attachKeyButton.setOnClickListener(clickListener);
        detachKeyButton.setOnClickListener(clickListener);

        usernameValidator = new FieldValidator(usernameInputLayout, usernameEditText);
        // The credentials mode selector and multikey row start hidden until showCredentials or
        // setCredentialsVisible(true) is called.
        hideCredentialsViews();
    }

    /**
     * A key counts only when the key row is shown. For example, with an empty username and
     * password and an attached key, the result is true with the row shown and false with it
     * hidden.
     */
    private boolean hasCredentials() {
        if (keyLayoutVisible) {
            return !TextUtils.isEmpty(getUsername()) ||
                    !TextUtils.isEmpty(getPassword()) ||
                    getSshKey() != null;
        } else {
            return !TextUtils.isEmpty(getUsername()) ||
                    !TextUtils.isEmpty(getPassword());
        }
    }

    /**
     * True when neither field has text and, with the key row shown, no own key is attached.
     */
    public boolean isEmpty() {
        return !hasCredentials();
    }

    /**
     * In edit mode the editor edits an identity itself: the key row is shown and the identity
     * picker is hidden.
     */
    public void setEditMode(boolean editMode) {
        // Also changes hasCredentials, because that method counts the key only while this flag is
        // set.
        keyLayoutVisible = editMode;
        keyLayout.setVisibility(editMode ? VISIBLE : GONE);
        // Leaving edit mode restores the choice made by the flip-animation attribute.
        flipIdentityLayout.setVisibility(editMode ? GONE : (flipAnimationVisible ? VISIBLE : GONE));
    }

    /**
     * Produces one bullet per character, so "abc" becomes three bullets; used as the placeholder
     * for an inherited password.
     */
    private CharSequence maskPassword(String password) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < password.length(); ++i) {
            builder.append("\u2022"); //bullet;
        }
        return builder.toString();
    }

    /**
     * When fromConfig is true and the key is non-null, the own key is cleared and the key is shown
     * only as a hint with an inherited label, leaving the buttons untouched. Otherwise the
     * inherited label and hint are cleared; only when fromConfig is false is the key stored and
     * the listener told. The text, tag and buttons then follow the key, animated when isByButton
     * is set. For example, (null, true, false, "") clears the hint but leaves the stored key
     * alone.
     */
    private void setSshKeyInternal(SshKeyDBModel key, boolean fromConfig, boolean isByButton, String groupTitle) {
        if (fromConfig && key != null) {
            // The tag mirrors the own key; a key that only comes from the group is never placed in
            // it.
            keyTextView.setTag(null);
            setSshKey(null);
            keyTextView.setText("");
            keyTextView.setHint(key.toString());
            showInheritedValue(inheritedKeyLayout, inheritedKeyTitle, groupTitle);
        } else {
            keyTextView.setHint("");
            hideLayout(inheritedKeyLayout);
            if (!fromConfig) {
                setSshKey(key);
                if (identityChangedListener != null) {
                    identityChangedListener.onIdentityChanged(getIdentity());
                }
            }
            if (keyTextView != null) {
                keyTextView.setText(key == null ? "" : key.toString());
                keyTextView.setTag(key);
            }
            updateKeyButtons(isByButton);
        }
    }

    /**
     * Replaces the content frame with the identity selection fragment and adds it to the back
     * stack. The callback reads the chosen local id, reloads the identity and its key from the
     * database, and applies it as the editor's own identity with animated buttons.
     */
    private void openIdentityPicker() {
        IdentitySelectFragment fragment = new IdentitySelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setItemCallback(new IdentitiesFragment.ItemCallback<Object>() {
            @Override
            public void accept(Object data) {
                // -1 stays when the selected item is neither an SshKeyItem nor an Identity.
                long selectedIdentityLocalId = -1;
                if (data instanceof SshKeyItem) {
                    SshKeyItem item = (SshKeyItem) data;
                    selectedIdentityLocalId = item.getKeyId();
                } else if (data instanceof Identity) {
                    Identity identity = (Identity) data;
                    selectedIdentityLocalId = identity.getId();
                }
                IdentityDBModel identityDBModel = ServiceLocator.getInstance().getIdentityDb().getItemByLocalId(
                        selectedIdentityLocalId);
                if (identityDBModel != null) {
                    // The key is loaded only when the stored identity refers to one; otherwise the
                    // new identity carries a null key.
                    SshKeyDBModel sshKeyDBModel = identityDBModel.getSshKeyId() != null ? ServiceLocator.getInstance()
                            .getSshKeyDb().getItemByLocalId(identityDBModel.getSshKeyId()) : null;
                    // The final true marks the identity as visible, so setIdentity shows it as a
                    // linked row instead of filling the fields.
                    Identity identity = new Identity(
                            identityDBModel.getTitle(),
                            identityDBModel.getUsername(),
                            identityDBModel.getPassword(),
                            sshKeyDBModel,
                            identityDBModel.getIdInDatabase(),
                            true
                    );
                    setIdentity(identity, false, true);
                }
                // Pops the picker whether or not a stored identity was found, so the picker closes
                // after any selection.
                fragmentManager.popBackStack();
            }
        });
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Puts the group title into the label and shows the inherited row that holds it.
     */
    private void showInheritedValue(LinearLayout layout, AppCompatTextView view, String groupTitle){
        view.setText(groupTitle);
        layout.setVisibility(VISIBLE);
    }

    /**
     * Same flow as the identity picker, but the chosen key is attached as the own key.
     * setSshKeyInternal then notifies the listener and flips the key buttons with animation.
     */
    private void openKeyPicker() {
        KeySelectFragment keySelectFragment = new KeySelectFragment();
        Bundle args = new Bundle();
        keySelectFragment.setArguments(args);
        keySelectFragment.setItemCallback(new IdentitiesFragment.ItemCallback<Object>() {
            @Override
            public void accept(Object data) {
                long selectedKeyLocalId = -1;
                if (data instanceof SshKeyItem) {
                    SshKeyItem item = (SshKeyItem)data;
                    selectedKeyLocalId = item.getKeyId();
                } else if (data instanceof Identity) {
                    Identity identity = (Identity)data;
                    selectedKeyLocalId = identity.getId();
                }
                SshKeyDBModel keyDBModel = ServiceLocator.getInstance().getSshKeyDb().getItemByLocalId(
                        selectedKeyLocalId);
                if (keyDBModel != null) {
                    setSshKeyInternal(keyDBModel, false, true, "");
                }
                fragmentManager.popBackStack();
            }
        });
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, keySelectFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Reads the key from the working identity; returns null when there is no identity.
     */
    private SshKeyDBModel getSshKey() {
        return identity != null ? identity.getSshKey() : null;
    }

    private void hideLayout(LinearLayout layout){
        layout.setVisibility(GONE);
    }

    /**
     * Creates an empty identity when none exists, so attaching a key alone makes the editor hold
     * credentials.
     */
    private void setSshKey(SshKeyDBModel sshKey) {
        if (identity == null) {
            identity = new Identity();
        }
        identity.setSshKey(sshKey);
    }

    /**
     * Trims the value and turns null into an empty string. Turning the expanded hint back on
     * undoes the placeholder mode set for inherited usernames.
     */
    private void setUsername(String username) {
        username = username != null ? username.trim() : "";
        usernameInputLayout.setExpandedHintEnabled(true);
        usernameEditText.setText(username);
    }

    /**
     * Drops the group and both inherited-value watchers; placeholders and inherited labels already
     * shown are not reset here. The fragment manager from attachGroup is kept.
     */
    public void clearGroup() {
        group = null;
        usernameEditText.removeTextChangedListener(usernameWatcher);
        passwordEditText.removeTextChangedListener(passwordWatcher);
    }

    private boolean hasIdentity() {
        return identity != null;
    }

    /**
     * A visible identity is never changed here. A non-visible one takes the current field contents
     * and is dropped to null if nothing remains; with no identity, one is created only when the
     * fields hold credentials. For example, with no identity, username "root" and an empty
     * password, the result is a new non-visible identity with username "root" and no key.
     */
    public void syncIdentity() {
        if (hasIdentity()) {
            if (!identity.isVisible()) {
                identity.setUsername(getUsername());
                identity.setPassword(getPassword());
                identity.setSshKey(getSshKey());
                if(!hasCredentials()) {
                    identity = null;
                }
            }

        } else {
            if (hasCredentials()) {
                identity = new Identity(getUsername(), getPassword(), getSshKey(), false);
            }
        }
    }

    public void hideCredentialsViews() {
        credentialsModeSelector.setVisibility(GONE);
        credentialsModeTopLine.setVisibility(GONE);
        credentialsModeBottomLine.setVisibility(GONE);
        multikeyItem.setVisibility(GONE);
    }

    /**
     * Controls whether Android saves and restores the two fields' text with the view hierarchy's
     * instance state.
     */
    public void setFieldsSaveEnabled(boolean isEnabled) {
        usernameEditText.setSaveEnabled(isEnabled);
        passwordEditText.setSaveEnabled(isEnabled);
    }

    /**
     * Saved view state is keyed by view id, so two editors in one hierarchy need distinct ids here
     * to restore their fields separately.
     */
    public void setSaveStates(boolean isEnabled,
                              final int usernameEditTextId,
                              final int passwordEditTextId) {
        setFieldsSaveEnabled(isEnabled);
        usernameEditText.setId(usernameEditTextId);
        passwordEditText.setId(passwordEditTextId);
    }

    /**
     * Must be called before the pickers are opened, since they use the fragment manager; the group
     * supplies the SSH config that the detach-key button falls back to.
     */
    public void attachGroup(FragmentManager fragmentManager, GroupDBModel group) {
        this.fragmentManager = fragmentManager;
        this.group = group;
    }

    /**
     * The && stops at the first failed check, so an empty username shows only the required-field
     * error and its format is not checked.
     */
    public boolean validateFields() {
        return usernameValidator.validate(R.string.required_field, IdentityEditorLayout::isRequiredValid) &&
                usernameValidator.validate(R.string.error_incorrect_format, IdentityEditorLayout::isFormatValid);

    }

    /**
     * Returns true only when the username is non-empty and passes the SSH user format check; it
     * calls isValid and passes no error message ids.
     */
    public boolean validateOptionalFields() {
        return usernameValidator.isValid(IdentityEditorLayout::isNotEmpty) &&
                usernameValidator.isValid(IdentityEditorLayout::isOptionalFormatValid);

    }

    private static boolean isRequiredValid(String s) {
        return !TextUtils.isEmpty(s);
    }

    private static boolean isFormatValid(String s) {
        return UriBuilder.isValidSshUser(s);
    }

    private static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    private static boolean isOptionalFormatValid(String s) {
        return UriBuilder.isValidSshUser(s);
    }

    /**
     * Greys out and disables the fields and removes the key click listeners. The identity buttons
     * are disabled but keep their click listener.
     */
    public void disableFields() {
        int disabledColor = ContextCompat.getColor(
                context, R.color.colorDisabledButtonBackground);
        Drawable background = ContextCompat.getDrawable(
                context, R.drawable.btn_pass_lock_disabled);

        usernameEditText.setTextColor(disabledColor);
        usernameEditText.setHintTextColor(disabledColor);
        usernameEditText.setEnabled(false);
        passwordEditText.setTextColor(disabledColor);
        passwordEditText.setHintTextColor(disabledColor);
        passLockButton.setBackgroundDrawable(background);
        passwordEditText.setEnabled(false);
        passLockButton.setEnabled(false);

        keyLayout.setOnClickListener(null);
        keyTextView.setOnClickListener(null);
        sshKeyLabel.setOnClickListener(null);
        attachKeyButton.setOnClickListener(null);
        detachKeyButton.setOnClickListener(null);

        sshKeyLabel.setHintTextColor(disabledColor);
        keyTextView.setTextColor(disabledColor);
        keyTextView.setEnabled(false);
        sshKeyLabel.setEnabled(false);
        attachKeyButton.setEnabled(false);
        detachKeyButton.setEnabled(false);

        identityTextView.setTextColor(disabledColor);
        identityLabel.setHintTextColor(disabledColor);
        attachIdentityButton.setEnabled(false);
        detachIdentityButton.setEnabled(false);
    }

    /**
     * The multikey header appears only if the selector already has Multikey selected. The selector
     * accepts input only when finishingMergeGroup is true.
     */
    public void showCredentials(boolean finishingMergeGroup) {
        credentialsModeSelector.setVisibility(VISIBLE);
        credentialsModeTopLine.setVisibility(VISIBLE);
        credentialsModeBottomLine.setVisibility(VISIBLE);
        if (credentialsModeSelector.getSelectedCredentialsMode() == CredentialsMode.Multikey) {
            showMultikeyHeader();
        }
        credentialsModeSelector.setEnabled(finishingMergeGroup);
    }

    /**
     * Runs syncIdentity first, so the result may be a newly created identity, an updated one, or
     * null once the fields are cleared.
     */
    public Identity getIdentity() {
        syncIdentity();
        return identity;
    }

    /**
     * Depends on setOnConfig having been called; the listener is dereferenced directly.
     */
    private void onMultikeyClick(View v) {
        configListener.onConfigRequested();
    }

    /**
     * The password is returned untrimmed, unlike the username; getUsername turns " root " into
     * "root".
     */
    public String getPassword() {
        Editable password = passwordEditText.getText();
        return password != null ? password.toString() : "";
    }

    public String getUsername() {
        Editable username = usernameEditText.getText();
        return username != null ? username.toString().trim() : "";
    }

    /**
     * Missing stored bytes become an empty name. The bytes are decoded with the platform default
     * charset, and the name is formatted into the footer string.
     */
    public void showMultikeyHeader() {
        multikeyItem.setVisibility(VISIBLE);
        AppStorage appStorage = AppStorage.getInstance();
        byte[] bytes = appStorage.getUsernameBytes();
        if (bytes == null) {
            bytes = new byte[0];
        }
        String username = new String(bytes);
        firstMultikeyHeaderText.setText(
                context.getString(R.string.ssh_multikey_footer, username));
    }

    public void hideMultikey() {
        multikeyItem.setVisibility(GONE);
    }

    public void setCredentialsVisible(boolean isVisible, boolean finishingMergeGroup) {
        if (isVisible) {
            showCredentials(finishingMergeGroup);
        } else {
            hideCredentialsViews();
        }
    }

    /**
     * Runs only the format check, with no required-field check, so it is meant for fields where an
     * empty username may be allowed.
     */
    public boolean validateTelnetFormat() {
        return usernameValidator.validate(R.string.error_incorrect_format, IdentityEditorLayout::isTelnetValid);
    }

    private static boolean isTelnetValid(String s) {
        return UriBuilder.isValidSshUser(s);
    }

    /**
     * Switching into Multikey clears the identity and hides the fields. Switching out of Multikey
     * clears it again to restore the plain fields. Switching between other modes keeps the
     * identity and only hides the multikey row.
     */
    public void setCredentialsModeValue(CredentialsMode value) {
        CredentialsMode previousValue = credentialsMode;
        // Must be assigned before setIdentity runs, because setIdentity picks its Multikey branch
        // from this field.
        credentialsMode = value;
        if (CredentialsMode.Multikey == credentialsMode){
            setIdentity(null, false, false);
        } else {
            hideMultikey();
            if (CredentialsMode.Multikey == previousValue){
                setIdentity(null, false, false);
            }
        }
        credentialsModeSelector.setSelectedCredentialsMode(value);
    }

    public void onConfigModeChanged(CredentialsMode credentialsMode) {
        configListener.onCredentialsModeChanged(credentialsMode);
    }

    /**
     * Apart from the default behaviour, only the detach-identity button follows the enabled state;
     * the other children keep their own state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        detachIdentityButton.setEnabled(enabled);
    }

    @Override
    public void onSharingChanged(boolean isShareEnabled) {
        configListener.onConfigEnabled(isShareEnabled);
    }

    /**
     * Needs a non-null identity. The identity watcher is removed while the fields are filled, but
     * setSshKeyInternal still reports one change. Unlike the three-argument overload, it leaves
     * row visibility alone and updates the key buttons without animation.
     */
    public void setIdentity(Identity identity) {
        usernameEditText.removeTextChangedListener(identityWatcher);
        passwordEditText.removeTextChangedListener(identityWatcher);

        this.identity = identity;
        setUsername(identity.getUsername());
        setPassword(identity.getPassword());
        setSshKeyInternal(identity.getSshKey(), false, false, "");

        usernameEditText.addTextChangedListener(identityWatcher);
        passwordEditText.addTextChangedListener(identityWatcher);
    }

    public TextInputEditText getUsernameEditText() {
        return usernameEditText;
    }

    public void setIdentityChangedListener(IdentityChangedListener identityChangedListener) {
        this.identityChangedListener = identityChangedListener;
    }

    public void setOnConfig(ConfigListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Passed straight to the mode selector, which adjusts its options for telnet.
     */
    public void setTelnet(boolean isTelnet) {
        credentialsModeSelector.setIsTelnet(isTelnet);
    }

    private void setPassword(String password) {
        passwordEditText.setText(password);
    }

    private void showPasswordAndKey() {
        passwordAndKeyLayout.setVisibility(VISIBLE);
    }

    private void hidePasswordAndKey() {
        passwordAndKeyLayout.setVisibility(GONE);
    }

    /**
     * One listener serves the identity and key buttons and the key row, dispatching on the clicked
     * view's id.
     */
    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.attach_identity_button: {
                    openIdentityPicker();
                    break;
                }
                case R.id.detach_identity_button: {
                    // When exactly one of the own and merged identities exists, the editor is
                    // cleared with an animated flip; when both are null nothing happens.
                    if (identity == null && mergeIdentity != null ||
                            identity != null && mergeIdentity == null) {
                        setIdentity(null, false, true);
                    } else if (identity != null && mergeIdentity != null) {
                        //to avoid flip identity animation
                        setIdentity(null, false, false);
                        // Reapplies the merged identity as a group value, so it shows as
                        // placeholders or a hinted row and does not become the working identity.
                        setIdentity(mergeIdentity, true, false);
                    }
                    break;
                }
                case R.id.key_layout: {
                    // Tapping a row that already holds an own key does nothing; only the detach
                    // button removes it.
                    if (getSshKey() == null) {
                        openKeyPicker();
                    }
                    break;
                }
                case R.id.attach_key_button: {
                    openKeyPicker();
                    break;
                }
                case R.id.detach_key_button: {
                    // Detaching falls back to the key from the group's SSH config, if there is
                    // one.
                    loadSshKeyFromConfig();
                    break;
                }
            }
        }
    }

    /**
     * With no own identity and both fields empty, the merged identity is applied as a group value;
     * typed text blocks that. With a non-visible own identity, a null merge restores the default
     * hints and hides the inherited labels. A non-visible merge instead fills placeholders and the
     * inherited key, and a visible merge changes nothing. A visible own identity is left as it is.
     */
    public void setMergeIdentity(Identity mergeIdentity) {
        this.mergeIdentity = mergeIdentity;
        if (mergeIdentity != null){
            groupTitle = mergeIdentity.getGroupTitle();
        }
        if (identity == null){
            if (usernameEditText != null && !TextUtils.isEmpty(usernameEditText.getText())) {
                return;
            }

            if (passwordEditText != null && !TextUtils.isEmpty(passwordEditText.getText())) {
                return;
            }
            // mergeIdentity may be null here; setIdentity then resets the fields to their default
            // state without storing anything, because the call is marked as from the group.
            setIdentity(mergeIdentity, true, false);
        } else if (!identity.isVisible()) {
            if (mergeIdentity == null || mergeIdentity.isVisible()) {
                if (mergeIdentity == null) {
                    if (usernameEditText != null) {
                        usernameInputLayout.setHint(R.string.user_edit_hint);
                        usernameEditText.removeTextChangedListener(usernameWatcher);
                        hideLayout(inheritedUsernameLayout);
                    }
                    if (passwordEditText != null) {
                        passwordInputLayout.setHint(R.string.password_edit_hint);
                        passwordEditText.removeTextChangedListener(passwordWatcher);
                        hideLayout(inheritedPasswordLayout);
                    }
                    if (keyTextView != null) {
                        keyTextView.setHint("");
                        hideLayout(inheritedKeyLayout);
                    }
                }
            } else {
                if (usernameEditText != null && !TextUtils.isEmpty(mergeIdentity.getUsername())) {
                    usernameInputLayout.setPlaceholderText(mergeIdentity.getUsername());
                    usernameEditText.removeTextChangedListener(usernameWatcher);
                    usernameEditText.addTextChangedListener(usernameWatcher);
                    // Adding a watcher does not replay the current text, so it is called once here
                    // to set the inherited label for the field's present content.
                    usernameWatcher.onTextChanged(usernameEditText.getText(), 0, 0, 0);
                    usernameInputLayout.setExpandedHintEnabled(false);
                }
                if (passwordEditText != null && !TextUtils.isEmpty(mergeIdentity.getPassword())) {
                    passwordInputLayout.setPlaceholderText(maskPassword(mergeIdentity.getPassword()));
                    passwordEditText.removeTextChangedListener(passwordWatcher);
                    passwordEditText.addTextChangedListener(passwordWatcher);
                    passwordWatcher.onTextChanged(passwordEditText.getText(), 0, 0, 0);
                    passwordInputLayout.setExpandedHintEnabled(false);
                }
                // The group key is shown only when the key row is visible and no own key is
                // attached, so an own key always wins.
                if (keyLayoutVisible && getSshKey() == null && mergeIdentity.getSshKey() != null) {
                    setSshKeyInternal(mergeIdentity.getSshKey(), true, false, mergeIdentity.getGroupTitle());
                }
            }
        }
    }
    /**
     * Both fields are emptied and are enabled only for a null or visible identity. Then one branch
     * sets the rows: Multikey shows the header and drops the identity, null shows plain fields
     * with default hints, a non-visible identity fills or placeholders the fields and key, and a
     * visible one shows the linked title row. Only calls that are not from a group store the
     * identity and notify.
     */
    public void setIdentity(Identity identity, boolean fromGroup, boolean isByButton) {
        final boolean usernameAndPasswordState = (identity == null || identity.isVisible());

        setUsername("");
        setPassword("");

        passwordEditText.setEnabled(usernameAndPasswordState);
        usernameEditText.setEnabled(usernameAndPasswordState);

        if (CredentialsMode.Multikey == credentialsMode){
            showMultikeyHeader();
            usernameLayout.setVisibility(GONE);
            passwordAndKeyGroup.setVisibility(GONE);
            inheritedIdentityTitle.setVisibility(GONE);
            // The working identity is dropped here, but when fromGroup is false the assignment
            // further down stores the passed identity again.
            this.identity = null;
        } else if (identity == null) {
            usernameLayout.setVisibility(VISIBLE);
            passwordAndKeyGroup.setVisibility(VISIBLE);
            showPasswordAndKey();
            usernameInputLayout.setHint(R.string.user_edit_hint);
            passwordInputLayout.setHint(R.string.password_edit_hint);
            identityLabel.setVisibility(GONE);
            identityDivider.setVisibility(GONE);
            identityTextView.setVisibility(GONE);
            identityTextView.setText("");
            usernameInputLayout.setVisibility(VISIBLE);
            hideLayout(inheritedUsernameLayout);
            hideLayout(inheritedPasswordLayout);
            hideLayout(inheritedIdentityLayout);
        } else {
            usernameLayout.setVisibility(VISIBLE);
            passwordAndKeyGroup.setVisibility(VISIBLE);
            if (!identity.isVisible()) {
                showPasswordAndKey();
                if (fromGroup) {
                    if (!TextUtils.isEmpty(identity.getUsername())) {
                        usernameInputLayout.setExpandedHintEnabled(false);
                        usernameInputLayout.setPlaceholderText(identity.getUsername());
                        usernameEditText.removeTextChangedListener(usernameWatcher);
                        usernameEditText.addTextChangedListener(usernameWatcher);
                        // Calling the watcher directly shows the inherited label at once, because
                        // the field was just emptied.
                        usernameWatcher.onTextChanged(usernameEditText.getText(), 0, 0, 0);
                    }
                    if (!TextUtils.isEmpty(identity.getPassword())) {
                        passwordInputLayout.setExpandedHintEnabled(false);
                        passwordInputLayout.setPlaceholderText(maskPassword(identity.getPassword()));
                        passwordEditText.removeTextChangedListener(passwordWatcher);
                        passwordEditText.addTextChangedListener(passwordWatcher);
                        passwordWatcher.onTextChanged(passwordEditText.getText(), 0, 0, 0);
                    }
                } else {
                    setUsername(identity.getUsername());
                    setPassword(identity.getPassword());
                }
                if (keyLayoutVisible) {
                    // For a group identity the key is passed with fromConfig set, so it shows only
                    // as an inherited hint and never becomes the own key.
                    setSshKeyInternal(identity.getSshKey(), fromGroup, false, identity.getGroupTitle());
                }
            } else {
                hidePasswordAndKey();
                identityLabel.setVisibility(VISIBLE);
                identityDivider.setVisibility(VISIBLE);
                identityTextView.setVisibility(VISIBLE);
                usernameInputLayout.setVisibility(GONE);
                final CharSequence identityTitle = getIdentityTitle(identity);
                if (fromGroup) {
                    identityTextView.setHint(identityTitle);
                    showInheritedValue(inheritedIdentityLayout, inheritedIdentityTitle, identity.getGroupTitle());
                } else {
                    final AppStorage storage = AppStorage.getInstance();
                    // A shared identity that this user has no sharing access to shows its title
                    // only as a hint, not as text.
                    if (identity.isShared() && !storage.hasSharingAccess()) {
                        identityTextView.setHint(identityTitle);
                    } else {
                        identityTextView.setText(identityTitle);
                    }
                }
            }
        }

        // Group identities are shown but never become the working identity, so getIdentity keeps
        // reporting only the editor's own credentials.
        if (!fromGroup) {
            this.identity = identity;
            if (identityChangedListener != null) {
                identityChangedListener.onIdentityChanged(getIdentity());
            }
        } else {
            // A null group identity with the key row shown clears any inherited key hint left from
            // an earlier group value.
            if (keyLayoutVisible && identity == null) {
                setSshKeyInternal(null, true, false, "");
            }
        }
        // Runs last and uses the identity passed in rather than the stored field, so the buttons
        // follow what is displayed even for group values.
        updateIdentityButtons(identity, isByButton);
    }

}
