/*
 * Shows the terminal color scheme chosen for a host or group as the text of a button, plus a hint
 * row naming the inherited scheme when the choice is inherited. The caller supplies the connection
 * properties through setConfig and the fragment manager and group through setManagerAndGroup, then
 * calls setFontSizeAndColor to render. Tapping the row or the button opens FontSettingsFragment
 * with the current choice and the defaults. Those defaults come from the group's resolved config,
 * or else from stored app settings. The fragment's callback writes the picked font size and scheme
 * into the shared properties object and re-renders the button.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import groupconfig.HostNormalizer;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import app.tags.FontSettingsFragment;

import app.terminal.TerminalSchemes;

public class FontEditorLayout extends ConstraintLayout {

    private Button fontSettingsButton;

    private ConstraintLayout rootLayout;

    private LinearLayout inheritedTitleLayout;

    private AppCompatTextView inheritedTitle;

    private AppCompatTextView colorSchemeTitle;

    /**
     * Key-value store read for the app-wide default scheme and font size when the group gives
     * none; assigned in initViews.
     */
    private KeyValueRepository settings;

    private FragmentManager fragmentManager;

    /**
     * Shared with the caller: the settings callback writes into this same object, so setConfig
     * must run before setFontSizeAndColor or any click.
     */
    private ConnectionProperties properties;

    /**
     * Selects the group-editor variant of FontSettingsFragment in openFontSettings.
     */
    private boolean groupEditor = false;

    private boolean hostEditor = false;

    /**
     * When non-null, its resolved group config supplies the default scheme and font size before
     * app settings are consulted.
     */
    private GroupDBModel group;

    private Context context;

    public FontEditorLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FontEditorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FontEditorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Decides the visibility of the inherited hint first, then fills the button with the display
     * name of the scheme that applies.
     */
    public void setFontSizeAndColor(String selectedColorScheme, boolean isColorInherit, String defaultAppColorScheme) {
        String defaultColorScheme = getCurrentDefaultColorScheme();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // With inheritance requested but selectedColorScheme null, neither inner case matches and
        // the hint keeps whatever visibility it had.
        if (isColorInherit && defaultAppColorScheme != null) {
            if (properties.getColorScheme() == null && selectedColorScheme != null) {
                showInheritedTitle(defaultAppColorScheme);
            }else if(properties.getColorScheme() != null && selectedColorScheme != null) {
                // An explicit scheme equal to the selected one still counts as inherited, so the
                // hint stays; a different explicit scheme hides it.
                if (TextUtils.equals(selectedColorScheme, properties.getColorScheme())) {
                    showInheritedTitle(defaultAppColorScheme);
                } else {
                    hideInheritedTitle();
                }
            }
        } else {
            hideInheritedTitle();
        }
        String colorSchemeId = "";
        // With no explicit scheme the label uses the selected scheme, else the current default;
        // e.g. both null and no group gives the stored color_scheme_settings name.
        if(TextUtils.isEmpty(properties.getColorScheme())){
           colorSchemeId = TextUtils.isEmpty(selectedColorScheme) ? defaultColorScheme : selectedColorScheme;
            ssb.append(TerminalSchemes.getInstance(getContext()).findScheme(colorSchemeId).getName());
        }else {
            ssb.append(TerminalSchemes.getInstance(getContext()).findScheme(properties.getColorScheme()).getName());
        }
        fontSettingsButton.setText(ssb);
    }

    public <T extends ConnectionProperties> void setConfig(T properties) {
        this.properties = properties;
    }

    private void showInheritedTitle(String defaultAppColorScheme) {
        inheritedTitle.setText(defaultAppColorScheme);
        inheritedTitleLayout.setVisibility(View.VISIBLE);
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates into this view, so rootLayout is this layout; both the whole row and the button
     * open the settings screen.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.font_editor_item_layout, this);
        colorSchemeTitle = rootLayout.findViewById(R.id.color_scheme_title);
        inheritedTitleLayout = rootLayout.findViewById(R.id.inherited_title_color_scheme_layout);
        inheritedTitle = rootLayout.findViewById(R.id.inherited_color_scheme_title);
        fontSettingsButton = rootLayout.findViewById(R.id.font_settings_button);
        ClickListener clickListener = new ClickListener();
        rootLayout.setOnClickListener(clickListener);
        fontSettingsButton.setOnClickListener(clickListener);
        settings = AppStorage.getInstance().getKeyValueRepository();
    }

    public void setIsGroupEditor(boolean groupEditor) {
        this.groupEditor = groupEditor;
    }

    public void setIsHostEditor(boolean hostEditor) {
        this.hostEditor = hostEditor;
    }

    /**
     * A non-empty scheme from the group config wins; otherwise the stored color_scheme_settings
     * value, defaulting to the built-in default scheme's name.
     */
    private String getCurrentDefaultColorScheme() {
        String color = null;
        if (group != null) {
            color = HostNormalizer.resolveGroupConfig(group.getIdInDatabase()).getColorScheme();
        }
        return TextUtils.isEmpty(color) ? settings.getString("color_scheme_settings", TerminalSchemes.Companion.getDefaultScheme().getName()) : color;
    }

    private Integer getCurrentDefaultFontSize() {
        Integer fontSize = null;
        if (group != null) {
            fontSize = HostNormalizer.resolveGroupConfig(group.getIdInDatabase()).getFontSize();
        }
        // A null or non-positive group size falls back to the stored fontSize string; e.g. no
        // group and a stored value of "abc" fails parsing and yields 8.
        if (fontSize == null || fontSize <= 0) {
            String fontSizeString = settings.getString("fontSize", "8");
            try {
                fontSize = Integer.parseInt(fontSizeString);
            } catch (final NumberFormatException e) {
                fontSize = Integer.parseInt("8");
            }
        }
        return fontSize;
    }

    /**
     * Also enables or disables the button and the scheme title, which do not follow the parent's
     * state on their own.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fontSettingsButton.setEnabled(enabled);
        colorSchemeTitle.setEnabled(enabled);
    }

    /**
     * Passes the current explicit choice and the resolved defaults to the fragment, then shows it
     * in place of the editor.
     */
    private void openFontSettings() {
        FontSettingsFragment.SettingsListener settingsListener = new FontSettingsFragment.SettingsListener() {
            @Override
            public void onSettingsChanged(Integer fontSize, String schemeName, FontSettingsFragment.FontEntry fontEntry) {
                properties.setFontSize(fontSize);
                properties.setColorScheme(schemeName);
                // Passing false and null hides the inherited hint, since the picked scheme is now
                // stored on properties.
                setFontSizeAndColor(schemeName, false, null);
            }
        };
        FontSettingsFragment settingsFragment;
        if (groupEditor) {
            settingsFragment = FontSettingsFragment.newGroupEditorInstance();
        } else {
            settingsFragment = new FontSettingsFragment();
        }
        settingsFragment.setListener(settingsListener);
        settingsFragment.setSelectedColorScheme(properties.getColorScheme());
        settingsFragment.setSelectedFontSize(properties.getFontSize());
        settingsFragment.setSavedColorScheme(getCurrentDefaultColorScheme());
        // Size controls are hidden, so only the scheme is picked here, though font size is still
        // passed in and returned.
        settingsFragment.setHideSizeControls(true);
        settingsFragment.setSavedFontSize(getCurrentDefaultFontSize());
        // Replaces content_frame and adds to the back stack so Back returns to this editor; needs
        // the fragment manager from setManagerAndGroup.
        fragmentManager.beginTransaction().replace(R.id.content_frame, settingsFragment).addToBackStack(null).commit();
    }

    public void setManagerAndGroup(FragmentManager fragmentManager, GroupDBModel group) {
        this.fragmentManager = fragmentManager;
        this.group = group;
    }

    /**
     * One instance serves both the row and the button, so either tap opens the same settings
     * screen.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            openFontSettings();
        }
    }
}
