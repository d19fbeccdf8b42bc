/*
 * Wraps the hostname field of a host editor, its validation, and a search button that opens a
 * BonjourFragment picker of discovered items. Each text change tells the ChainStateListener
 * whether the trimmed hostname is non-empty, together with the raw text or an empty string. A
 * picked DiscoveredItem is turned into its Connection and handed to the UriParsedListener, if one
 * is set. The owner must supply the fragment manager and the chain-state listener before the
 * picker opens or the text first changes.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.connections.Connection;

import discovery.DiscoveredItem;

import app.tags.BonjourFragment;
import app.tags.ListPickerFragment;

import app.util.SimpleTextWatcher;

import validation.FieldValidator;

public class HostnameEditorLayout extends LinearLayout {

    private TextInputEditText hostEditText;

    private TextInputLayout hostEditLayout;

    private FragmentManager fragmentManager;

    /**
     * Called on every text change without a null check, so it must be set before the field's text
     * first changes, including through setHostname.
     */
    private ChainStateListener chainStateListener;

    private View rootView;

    private FieldValidator hostValidator;

    /**
     * Opens the host picker; hidden at build time when AppStorage reports local hosts disabled.
     */
    private View searchButton;
    /**
     * Optional; a picked host is dropped when no listener is set.
     */
    private UriParsedListener uriParsedListener = null;

    public HostnameEditorLayout(Context context) {
        super(context);
        initViews();
    }

    public HostnameEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HostnameEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.hostname_editor_item_layout, this);
        hostEditText = rootView.findViewById(R.id.host_edit_text);
        hostEditLayout = rootView.findViewById(R.id.host_edit_layout);
        searchButton = rootView.findViewById(R.id.search_local_hosts_image_button);
        searchButton.setOnClickListener(v -> showHostPicker(v));
        final AppStorage appStorage = AppStorage.getInstance();
        if (!appStorage.isLocalHostsEnabled()) {
            searchButton.setVisibility(View.GONE);
        }
        hostValidator = new FieldValidator(hostEditLayout, hostEditText);
        hostEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: "  " reports false with "", while " a "
                // reports true with the untrimmed " a ".
                boolean isChained = isHostNotEmpty();
                chainStateListener.onChainStateChanged(isChained, isChained ? String.valueOf(s) : "");
            }
        });
    }

    private boolean isHostNotEmpty() {
        String host = hostEditText.getText().toString().trim();
        return !TextUtils.isEmpty(host);
    }

    /**
     * Only the item's Connection is forwarded; the listener decides how to fill the editor from
     * it.
     */
    private void onHostPicked(final DiscoveredItem item) {
        Connection connection = item.getConnection();
        if (uriParsedListener != null) {
            uriParsedListener.onUriParsed(connection);
        }
    }

    /**
     * Replaces content_frame and adds to the back stack so Back returns here; fragmentManager must
     * already be set.
     */
    private void showHostPicker(View v) {
        ListPickerFragment pickerFragment = new BonjourFragment();
        pickerFragment.setListener((ListPickerFragment.ItemPickListener<DiscoveredItem>) item -> onHostPicked(item));
        fragmentManager.beginTransaction().replace(R.id.content_frame, pickerFragment).addToBackStack(null).commit();
    }

    /**
     * Returns the trimmed text, or "" when the Editable is null.
     */
    public String getHostname() {
        if (hostEditText == null) {
            throw new IllegalStateException("Hostname edit view is not instantiated yet!");
        }
        if (hostEditText.getText() != null) {
            return hostEditText.getText().toString().trim();
        }
        return "";
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        hostEditLayout.setEnabled(enabled);
        searchButton.setEnabled(enabled);
    }

    /**
     * setText fires the chain-state watcher, so the listener must already be set.
     */
    public void setHostname(String hostname) {
        if (hostEditText == null) {
            throw new IllegalStateException("Hostname edit view is not instantiated yet!");
        }
        hostEditText.setText(hostname);
    }

    /**
     * The added watcher runs next to the built-in chain-state watcher, which stays attached.
     */
    public void addHostTextWatcher(TextWatcher textWatcher) {
        hostEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Uses the required-field message; the check ignores the string it is given and re-reads the
     * field through isHostNotEmpty.
     */
    public boolean isHostFieldValid() {
        return hostValidator.validate(R.string.required_field, s -> isHostValid(s));
    }

    private boolean isHostValid(String hostname) {
        return isHostNotEmpty();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnChainStateChangedListener(ChainStateListener listener) {
        chainStateListener = listener;
    }

    public void setOnUriParsed(UriParsedListener listener) {
        uriParsedListener = listener;
    }

    public interface UriParsedListener {
        void onUriParsed(Connection connection);
    }

    /**
     * isChained is true exactly when the trimmed host is non-empty; hostname is then the untrimmed
     * text, otherwise "".
     */
    public interface ChainStateListener {
        void onChainStateChanged(boolean isChained, String hostname);
    }
}
