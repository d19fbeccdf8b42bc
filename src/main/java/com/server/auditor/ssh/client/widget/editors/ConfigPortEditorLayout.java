package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Port row of a protocol section: a numeric field whose hint shows the inherited port, and a line
 * naming the group the hint comes from.
 */
public class ConfigPortEditorLayout extends LinearLayout {

    private final TextInputLayout portInputLayout;
    private final TextInputEditText portEditText;
    private final AppCompatTextView inheritTitleView;

    public ConfigPortEditorLayout(Context context) {
        this(context, null);
    }

    public ConfigPortEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        portInputLayout = new TextInputLayout(context);
        portEditText = new TextInputEditText(portInputLayout.getContext());
        portEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        portEditText.setSingleLine(true);
        portInputLayout.addView(portEditText);
        addView(portInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inheritTitleView = new AppCompatTextView(context);
        inheritTitleView.setVisibility(View.GONE);
        addView(inheritTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPortLabel(int labelRes) {
        portInputLayout.setHint(getContext().getString(labelRes));
    }

    /**
     * Each section's field needs its own id, because the framework saves and restores view state
     * by id.
     */
    public void setPortEditText(boolean saveEnabled, int editTextId) {
        portEditText.setSaveEnabled(saveEnabled);
        portEditText.setId(editTextId);
    }

    /** The inherited port, shown in the field under its label while the field is empty. */
    public void setHint(String hint) {
        portInputLayout.setExpandedHintEnabled(false);
        portInputLayout.setPlaceholderText(hint);
    }

    /** A null or empty title hides the inherited-from line. */
    public void setInheritGroupTitle(String title) {
        inheritTitleView.setText(title);
        inheritTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public String getPort() {
        return portEditText.getText() == null ? "" : portEditText.getText().toString().trim();
    }

    public void setPort(String port) {
        portEditText.setText(port);
    }

    /**
     * An empty field is valid (the port is inherited); otherwise the number must be 1 to 65535.
     */
    public boolean isPortValid() {
        String port = getPort();
        if (port.isEmpty()) {
            portInputLayout.setError(null);
            return true;
        }
        boolean valid;
        try {
            int value = Integer.parseInt(port);
            valid = value > 0 && value <= 65535;
        } catch (NumberFormatException e) {
            valid = false;
        }
        portInputLayout.setError(valid ? null : getContext().getString(R.string.error_incorrect_port));
        return valid;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        portInputLayout.setEnabled(enabled);
        portEditText.setEnabled(enabled);
    }
}
