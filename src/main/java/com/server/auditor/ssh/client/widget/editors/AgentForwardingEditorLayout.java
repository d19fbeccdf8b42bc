/*
 * Edits the agent forwarding flag of SshProperties with one checkbox, which is clickable only for
 * an authenticated user with a pro subscription; otherwise an upgrade badge is shown. setConfig
 * must run first to bind the properties object; setMergedConfig may then display a value coming
 * from a named source, and resetConfig returns to the own value. These calls reset the two flags
 * ownValueSet and suppressNextChange, the checkbox listener updates them, and saveConfig writes
 * the box state back only when at least one of them is true.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.properties.SshProperties;

public class AgentForwardingEditorLayout extends ConstraintLayout {
    private SshProperties sshProperties;
    private CheckBox checkBox;
    private String inheritedText;
    private AppCompatImageView upgradePromoView;
    AppCompatTextView titleView;
    private boolean ownValueSet = true;
    private boolean suppressNextChange = true;
    private Boolean inheritedValue = false;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleView;

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override // android.widget.CompoundButton.OnCheckedChangeListener
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The first change after a config update is made by code and is only marked as seen
            if (AgentForwardingEditorLayout.this.suppressNextChange) {
                AgentForwardingEditorLayout.this.ownValueSet = true;
                AgentForwardingEditorLayout.this.setInheritedLayoutVisibility(isChecked);
                return;
            }
            // With the flag false, a change only sets it back to true and touches neither
            // ownValueSet nor the caption. setChecked calls the listener only when the state
            // really changes, so a setter that keeps the same value leaves the flag false and the
            // next click is the one consumed here.
            AgentForwardingEditorLayout.this.suppressNextChange = true;
        }
    };

    public AgentForwardingEditorLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.agent_forwarding_editor_item_layout, this);
        this.inheritedTitleLayout = (LinearLayout) constraintLayout.findViewById(R.id.inherited_title_af_layout);
        this.inheritedTitleView = (AppCompatTextView) constraintLayout.findViewById(R.id.inherited_af_title);
        this.titleView = (AppCompatTextView) constraintLayout.findViewById(R.id.title_agent_forwarding);
        this.upgradePromoView = (AppCompatImageView) constraintLayout.findViewById(R.id.upgrade_promo);
        CheckBox checkBox = (CheckBox) constraintLayout.findViewById(R.id.checkbox_use_agent_forwarding);
        this.checkBox = checkBox;
        checkBox.setSaveEnabled(true);
        this.checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
        updatePromoState();
    }

    /**
     * Visibility 8 is GONE and 0 is VISIBLE; without an authenticated pro account the box keeps
     * its state but cannot be toggled by taps.
     */
    private void updatePromoState() {
        if (AppStorage.getInstance().isAuthenticated() && AppStorage.getInstance().hasProSubscription()) {
            this.upgradePromoView.setVisibility(8);
            this.checkBox.setClickable(true);
            return;
        }
        this.upgradePromoView.setVisibility(0);
        this.checkBox.setClickable(false);
    }

    private void hideInheritedTitle() {
        this.inheritedTitleLayout.setVisibility(GONE);
    }

    private void showInheritedTitle(String title) {
        this.inheritedTitleView.setText(title);
        this.inheritedTitleLayout.setVisibility(VISIBLE);
    }

    /**
     * The caption shows only when an inherited true value is held, the box is checked and a
     * caption text was stored.
     */
    private void setInheritedLayoutVisibility(boolean isChecked) {
        if (this.inheritedValue.booleanValue() && isChecked) {
            String inheritedTitle = this.inheritedText;
            if (inheritedTitle != null) {
                showInheritedTitle(inheritedTitle);
                return;
            }
        }
        hideInheritedTitle();
    }

    public void saveConfig() {
        // Skipped only when both flags are false. Example: after setConfig with false and
        // setMergedConfig with true, the box shows true but the own property stays false, because
        // the inherited value is not copied into it.
        if (this.ownValueSet || this.suppressNextChange) {
            this.sshProperties.setUseAgentForwarding(this.checkBox.isChecked());
        }
    }

    public void setConfig(SshProperties sshProperties) {
        this.ownValueSet = true;
        this.suppressNextChange = false;
        this.sshProperties = sshProperties;
        if (AppStorage.getInstance().isAuthenticated() && AppStorage.getInstance().hasProSubscription()) {
            this.checkBox.setChecked(sshProperties.isUseAgentForwarding());
        }
    }

    /**
     * Unlocks the box regardless of subscription; a later setEnabled call runs updatePromoState
     * and can lock it again.
     */
    public void enableEditing() {
        this.upgradePromoView.setVisibility(GONE);
        this.checkBox.setEnabled(true);
        this.checkBox.setClickable(true);
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.checkBox.setEnabled(enabled);
        this.titleView.setEnabled(enabled);
        this.upgradePromoView.setEnabled(enabled);
        updatePromoState();
    }

    /**
     * this.sshProperties must already be set by setConfig. Only an own false overridden by a
     * merged true changes anything, and the flag is cleared again after setChecked because the
     * listener has just set it to true.
     */
    public void setMergedConfig(SshProperties sshProperties, String str) {
        this.ownValueSet = false;
        this.suppressNextChange = false;
        if (AppStorage.getInstance().isAuthenticated() && AppStorage.getInstance().hasProSubscription()
                && !this.sshProperties.isUseAgentForwarding() && sshProperties.isUseAgentForwarding()) {
            this.inheritedText = str;
            this.inheritedValue = Boolean.valueOf(sshProperties.isUseAgentForwarding());
            this.checkBox.setChecked(sshProperties.isUseAgentForwarding());
            this.suppressNextChange = false;
            showInheritedTitle(str);
        }
    }

    /**
     * Needs setConfig first; inheritedText is kept, and both the box and the caption stay
     * unchanged without an authenticated pro account.
     */
    public void resetConfig() {
        this.ownValueSet = true;
        this.suppressNextChange = false;
        this.inheritedValue = false;
        if (AppStorage.getInstance().isAuthenticated() && AppStorage.getInstance().hasProSubscription()) {
            this.checkBox.setChecked(this.sshProperties.isUseAgentForwarding());
            hideInheritedTitle();
        }
    }

    public AgentForwardingEditorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public AgentForwardingEditorLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }
}
