/*
 * Edits the backspace type of a HostDraft with a checkbox; tapping anywhere on the row toggles the
 * box, and each checked change writes the new state into the draft's backspaceType field.
 * setHostEditModel must be called before the box changes, since each change reaches the draft.
 * setEnabled passes the state on to the box, the row and the label.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.R;

import app.host.HostDraft;

public class BackspaceTypeEditorLayout extends LinearLayout {
    private HostDraft hostEditModel;
    private CheckBox checkBox;
    private final Context context;
    private AppCompatTextView labelView;
    private LinearLayout layout;

    public BackspaceTypeEditorLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.backspace_type_editor_item_layout, this);
        this.layout = (LinearLayout) linearLayout.findViewById(R.id.backspace_type_layout);
        this.checkBox = (CheckBox) linearLayout.findViewById(R.id.backspace_type_value);
        this.labelView = (AppCompatTextView) linearLayout.findViewById(R.id.backspace_type_label);
        this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                BackspaceTypeEditorLayout.this.onCheckedChanged(compoundButton, isChecked);
            }
        });
        this.layout.setOnClickListener(getLayoutClickListener());
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        setBackspaceType(isChecked);
    }

    private View.OnClickListener getLayoutClickListener() {
        return new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                BackspaceTypeEditorLayout.this.toggleCheckBox(view);
            }
        };
    }

    /**
     * Flipping the box fires the checked listener, which stores the new state in the draft.
     */
    private void toggleCheckBox(View view) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
    }

    /**
     * When setChecked changes the state, the listener re-enters this method with the box value,
     * and that inner setChecked changes nothing, so the recursion stops. The outer assignment runs
     * last. Example: null unchecks the box and may first store false through the listener, but the
     * draft ends up holding null, not false.
     */
    public void setBackspaceType(Boolean bool) {
        this.checkBox.setChecked(bool != null && bool.booleanValue());
        this.hostEditModel.backspaceType = bool;
    }

    public void setHostEditModel(HostDraft hostDraft) {
        this.hostEditModel = hostDraft;
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.checkBox.setEnabled(enabled);
        this.layout.setEnabled(enabled);
        this.labelView.setEnabled(enabled);
    }

    public BackspaceTypeEditorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public BackspaceTypeEditorLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }
}
