/*
 * Shows and edits the charset stored in a ConnectionProperties object. A tap on the row or its
 * button opens CharsetFragment through the manager from setFragmentAndModel, and a pick comes back
 * as setCharset(charset, false, null), which writes into the properties. setConfig must be called
 * before setCharset or any tap, because both dereference connectionProperties. The default offered
 * to the picker comes from the group's resolved config, with UTF-8 as the fallback.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.tags.CharsetFragment;
import app.tags.ListPickerFragment;

import groupconfig.HostNormalizer;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

public class CharsetEditorLayout extends ConstraintLayout {

    final private Context context;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleView;
    private Button charsetSettingsButton;
    private AppCompatTextView charsetLabel;
    private View dividerView;
    private ConnectionProperties connectionProperties;
    private FragmentManager fragmentManager;
    private GroupDBModel groupModel;

    public CharsetEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CharsetEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CharsetEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        ConstraintLayout layout = (ConstraintLayout) inflater
                .inflate(R.layout.charset_editor_item_layout, this);
        inheritedTitleLayout = layout.findViewById(R.id.inherited_title_charset_layout);
        inheritedTitleView = layout.findViewById(R.id.inherited_charset_title);
        charsetSettingsButton = layout.findViewById(R.id.charset_settings_button);
        charsetLabel = layout.findViewById(R.id.charset_field_label);
        dividerView = layout.findViewById(R.id.divider_layout);
        // One listener instance serves both the whole row and the button.
        CharsetClickListener clickListener = new CharsetClickListener();
        layout.setOnClickListener(clickListener);
        charsetSettingsButton.setOnClickListener(clickListener);
    }

    public <T extends ConnectionProperties> void setConfig(T properties) {
        this.connectionProperties = properties;
    }

    /**
     * With no group, or a group whose resolved charset is empty, the result is "UTF-8"; otherwise
     * it is the group config's charset.
     */
    protected String getCurrentDefaultCharset() {
        String defaultCharset = null;
        if (groupModel != null) {
            defaultCharset = HostNormalizer.resolveGroupConfig(groupModel.getIdInDatabase()).getCharset();
        }
        if (TextUtils.isEmpty(defaultCharset)) {
            return "UTF-8";
        }
        return defaultCharset;
    }

    public void setCharset(String charset, boolean isDefault, String defaultCharset) {
        // The inherited row appears only when every argument marks a default and charset differs
        // from the stored value. For example, charset "" with stored "ISO-8859-1" shows
        // defaultCharset, while both empty hides it.
        if (isDefault && defaultCharset != null) {
            if (charset != null) {
                if (TextUtils.isEmpty(charset) && TextUtils.isEmpty(connectionProperties.getCharset())) {
                    hideInheritedCharset();
                } else if (!TextUtils.equals(charset, connectionProperties.getCharset())) {
                    showInheritedCharset(defaultCharset);
                } else {
                    hideInheritedCharset();
                }
            }
        } else {
            hideInheritedCharset();
        }

        // The block below overwrites this label, so the button ends up showing charset, or "UTF-8"
        // when charset is empty.
        if (!TextUtils.isEmpty(connectionProperties.getCharset())) {
            charsetSettingsButton.setText(connectionProperties.getCharset());
        } else {
            charsetSettingsButton.setText("UTF-8");
        }
        if (TextUtils.isEmpty(charset)) {
            charsetSettingsButton.setText("UTF-8");
        } else {
            charsetSettingsButton.setText(charset);
        }
        // Only explicit picks are written back; calls that report a default leave the stored
        // charset unchanged.
        if (!isDefault) {
            connectionProperties.setCharset(charset);
        }
    }

    private void showInheritedCharset(String inheritedCharsetTitle) {
        inheritedTitleView.setText(inheritedCharsetTitle);
        inheritedTitleLayout.setVisibility(View.VISIBLE);
    }

    private void hideInheritedCharset() {
        inheritedTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        charsetSettingsButton.setEnabled(enabled);
        charsetLabel.setEnabled(enabled);
    }

    private class CharsetClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            openCharsetDialog();
        }
    }

    public void setFragmentAndModel(FragmentManager fragmentManager, GroupDBModel groupModel) {
        this.fragmentManager = fragmentManager;
        this.groupModel = groupModel;
    }

    /**
     * The picker opens on the stored charset; fragmentManager must be set by setFragmentAndModel
     * first.
     */
    protected void openCharsetDialog() {
        CharsetFragment charsetFragment = new CharsetFragment();
        charsetFragment.setup(connectionProperties.getCharset(), new ListPickerFragment.ItemPickListener<String>() {
            @Override
            public void onItemPicked(String charset) {
                setCharset(charset, false, null);
            }
        });
        charsetFragment.setDefaultCharset(getCurrentDefaultCharset());
        charsetFragment.showAsContent(fragmentManager);
    }
}
