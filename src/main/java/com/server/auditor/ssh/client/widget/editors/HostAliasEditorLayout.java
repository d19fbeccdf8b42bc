/*
 * Builds a single-line alias field in code. A Material TextInputLayout carrying the alias hint
 * wraps a TextInputEditText and is added at full width to this vertical layout. One text watcher
 * forwards each afterTextChanged to whatever callback setOnAfterTextChanged last stored; while
 * none is stored, edits are not reported. getAlias and setAlias read and write the inner field,
 * and the enabled state and focus requests are passed on to it.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

import app.util.SimpleTextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Alias (display title) field of the host editor. The after-text-changed callback runs on every
 * edit, including setAlias.
 */
public class HostAliasEditorLayout extends LinearLayout {

    private final TextInputLayout aliasInputLayout;
    private final TextInputEditText aliasEditText;
    private Function0<Unit> onAfterTextChanged;

    public HostAliasEditorLayout(Context context) {
        this(context, null);
    }

    public HostAliasEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        aliasInputLayout = new TextInputLayout(context);
        aliasInputLayout.setHint(context.getString(R.string.alias_hint));
        aliasEditText = new TextInputEditText(aliasInputLayout.getContext());
        aliasEditText.setSingleLine(true);
        aliasInputLayout.addView(aliasEditText);
        addView(aliasInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The watcher is added once here and reads the callback field on each change, so the
        // callback can be set or replaced later without adding another watcher.
        aliasEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (onAfterTextChanged != null) {
                    onAfterTextChanged.invoke();
                }
            }
        });
    }

    public void setOnAfterTextChanged(Function0<Unit> onAfterTextChanged) {
        this.onAfterTextChanged = onAfterTextChanged;
    }

    /** The trimmed text, or "" when empty. */
    public String getAlias() {
        // getText can be null, so it is checked before trimming; "  web  " comes back as "web".
        return aliasEditText.getText() == null ? "" : aliasEditText.getText().toString().trim();
    }

    public void setAlias(String alias) {
        aliasEditText.setText(alias);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the edit text is disabled; the input layout keeps whatever enabled state it had.
        aliasEditText.setEnabled(enabled);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // A focus request on the row puts the cursor in the alias field and returns the field's
        // own result.
        return aliasEditText.requestFocus(direction, previouslyFocusedRect);
    }
}
