/*
 * Binds the screen for entering a remote port forwarding rule: bind address and port number fields
 * with their input layouts, a description, a subtitle, an animation image, a continue button, a
 * scroll view and an action bar. inflate creates the CoordinatorLayout tree detached, attaches it
 * if asked, and hands it to bind. bind checks eleven children in id order. The action_bar child is
 * not stored as a view; it is handed to ActionBarBinding3.bind and kept as a nested binding. Any
 * absent required child ends the lookup with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PortForwardingRuleBinding {

    private final CoordinatorLayout rootView;

    /**
     * A nested binding built from the action_bar child, so its own views are reached through it
     * rather than through this class.
     */
    public final ActionBarBinding3 actionBar;

    /**
     * Looked up separately from actionBar; bind requires both ids under the root.
     */
    public final ConstraintLayout actionBarLayout;

    /**
     * The edit text and input layout for the bind address are separate required children, as are
     * the port number pair below.
     */
    public final TextInputEditText bindAddressEditText;

    public final TextInputLayout bindingAddressLayout;

    public final MaterialButton continueButton;

    public final TextInputEditText portNumberEditText;

    public final TextInputLayout portNumberLayout;

    public final AppCompatTextView remoteRuleDataDescription;

    public final AppCompatTextView remoteRuleDataSubtitle;

    public final AppCompatImageView ruleTypeAnimation;

    public final NestedScrollView scrollView;

    /**
     * Parameter order matches field order. There are two TextInputEditText, two TextInputLayout
     * and two AppCompatTextView parameters, so a swapped pair in bind would compile and bind the
     * wrong widgets.
     */
    private PortForwardingRuleBinding(
            CoordinatorLayout coordinatorLayout,
            ActionBarBinding3 actionBarBinding3,
            ConstraintLayout constraintLayout,
            TextInputEditText textInputEditText,
            TextInputLayout textInputLayout,
            MaterialButton materialButton,
            TextInputEditText textInputEditText2,
            TextInputLayout textInputLayout2,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2,
            AppCompatImageView appCompatImageView,
            NestedScrollView nestedScrollView
    ) {
        this.rootView = coordinatorLayout;
        this.actionBar = actionBarBinding3;
        this.actionBarLayout = constraintLayout;
        this.bindAddressEditText = textInputEditText;
        this.bindingAddressLayout = textInputLayout;
        this.continueButton = materialButton;
        this.portNumberEditText = textInputEditText2;
        this.portNumberLayout = textInputLayout2;
        this.remoteRuleDataDescription = appCompatTextView;
        this.remoteRuleDataSubtitle = appCompatTextView2;
        this.ruleTypeAnimation = appCompatImageView;
        this.scrollView = nestedScrollView;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each level runs only if the previous view was found, and id is updated before every lookup
     * so the final throw can name the one that returned null. For instance, if every view is
     * present except port_number_layout, id ends as R.id.port_number_layout and the four later
     * lookups never run.
     */
    public static PortForwardingRuleBinding bind(View view) {
        int id = R.id.action_bar;
        View actionBarView = ViewBindings.findChildViewById(view, R.id.action_bar);
        if (actionBarView != null) {
            // The nested binding is created as soon as action_bar is found, before any other child
            // is checked, so anything it throws surfaces ahead of the missing-view message for
            // later ids.
            ActionBarBinding3 actionBarBinding = ActionBarBinding3.bind(actionBarView);
            // Written with the fully qualified R class name, which resolves to the same class as
            // the imported R, so both forms read ids from one resource table.
            id = com.server.auditor.ssh.client.R.id.action_bar_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                    com.server.auditor.ssh.client.R.id.action_bar_layout);
            if (constraintLayout != null) {
                id = com.server.auditor.ssh.client.R.id.bind_address_edit_text;
                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view,
                        com.server.auditor.ssh.client.R.id.bind_address_edit_text);
                if (textInputEditText != null) {
                    id = com.server.auditor.ssh.client.R.id.binding_address_layout;
                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view,
                            com.server.auditor.ssh.client.R.id.binding_address_layout);
                    if (textInputLayout != null) {
                        id = com.server.auditor.ssh.client.R.id.continue_button;
                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view,
                                com.server.auditor.ssh.client.R.id.continue_button);
                        if (materialButton != null) {
                            id = com.server.auditor.ssh.client.R.id.port_number_edit_text;
                            TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(view,
                                    com.server.auditor.ssh.client.R.id.port_number_edit_text);
                            if (textInputEditText2 != null) {
                                id = com.server.auditor.ssh.client.R.id.port_number_layout;
                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view,
                                        com.server.auditor.ssh.client.R.id.port_number_layout);
                                if (textInputLayout2 != null) {
                                    id = com.server.auditor.ssh.client.R.id.remote_rule_data_description;
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                            com.server.auditor.ssh.client.R.id.remote_rule_data_description);
                                    if (appCompatTextView != null) {
                                        id = com.server.auditor.ssh.client.R.id.remote_rule_data_subtitle;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                com.server.auditor.ssh.client.R.id.remote_rule_data_subtitle);
                                        if (appCompatTextView2 != null) {
                                            id = com.server.auditor.ssh.client.R.id.rule_type_animation;
                                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                                    com.server.auditor.ssh.client.R.id.rule_type_animation);
                                            if (appCompatImageView != null) {
                                                id = com.server.auditor.ssh.client.R.id.scroll_view;
                                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view,
                                                        com.server.auditor.ssh.client.R.id.scroll_view);
                                                if (nestedScrollView != null) {
                                                    // The root is cast to CoordinatorLayout only here,
                                                    // after all children are found, so a wrong root type
                                                    // throws ClassCastException instead of the
                                                    // missing-view error.
                                                    return new PortForwardingRuleBinding((CoordinatorLayout) view, actionBarBinding, constraintLayout, textInputEditText, textInputLayout, materialButton, textInputEditText2, textInputLayout2, appCompatTextView, appCompatTextView2, appCompatImageView, nestedScrollView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup in the chain returned null; id still holds that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * attachToRoot is false in the inflate call, so the result is always the root of this layout
     * and never the parent, which bind needs. The parent, if any, still supplies layout
     * parameters.
     */
    public static PortForwardingRuleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_data_remote_rule, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
