/*
 * Binds the views of the enterprise_single_sign_on_enter_email_screen layout to public final
 * fields. inflate creates the layout, optionally adds it to a parent, then calls bind. bind looks
 * up an action bar and eleven other required children in turn and throws on the first one missing.
 * Only when all are present does the private constructor store them, so every stored view has been
 * checked for null, and getRoot gives back the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EnterpriseSsoEmailBinding {
    /**
     * Binding object made by ActionBarBinding.bind from the action_bar child, not a View.
     */
    public final ActionBarBinding actionBar;
    public final Guideline bottomGuide;
    public final Guideline contentGuide;
    public final ConstraintLayout contentLayout;
    public final MaterialButton continueButton;
    public final TextView description;
    public final TextInputEditText emailEditText;
    public final TextInputLayout emailInputLayout;
    public final Guideline endGuide;
    public final AppCompatImageView image;
    /**
     * The root passed to bind, kept private and exposed through getRoot.
     */
    private final ConstraintLayout rootView;
    public final Guideline startGuide;
    public final TextView title;

    /**
     * Looks up the twelve required children in the alphabetical order of their id names and
     * returns the binding, or throws NullPointerException naming the first id that is absent.
     * Unlike the choose-group binding, no child here is optional.
     */
    public static EnterpriseSsoEmailBinding bind(View view) {
        int i;
        // action_bar is looked up before i is set, so its failure is covered by the else branch.
        View actionBarView = ViewBindings.findChildViewById(view, R.id.action_bar);
        if (actionBarView != null) {
            ActionBarBinding bind = ActionBarBinding.bind(actionBarView);
            // Each assignment to i comes before its lookup, so the final throw reports the id that
            // failed.
            i = com.server.auditor.ssh.client.R.id.bottom_guide;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.bottom_guide);
            if (guideline != null) {
                i = com.server.auditor.ssh.client.R.id.content_guide;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.content_guide);
                if (guideline2 != null) {
                    i = com.server.auditor.ssh.client.R.id.content_layout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.content_layout);
                    if (constraintLayout != null) {
                        i = com.server.auditor.ssh.client.R.id.continue_button;
                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.continue_button);
                        if (materialButton != null) {
                            i = com.server.auditor.ssh.client.R.id.description;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.description);
                            if (textView != null) {
                                i = com.server.auditor.ssh.client.R.id.email_edit_text;
                                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.email_edit_text);
                                if (textInputEditText != null) {
                                    i = com.server.auditor.ssh.client.R.id.email_input_layout;
                                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.email_input_layout);
                                    if (textInputLayout != null) {
                                        i = com.server.auditor.ssh.client.R.id.end_guide;
                                        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.end_guide);
                                        if (guideline3 != null) {
                                            i = R.id.image;
                                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image);
                                            if (appCompatImageView != null) {
                                                i = com.server.auditor.ssh.client.R.id.start_guide;
                                                Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, com.server.auditor.ssh.client.R.id.start_guide);
                                                if (guideline4 != null) {
                                                    i = R.id.title;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                                    if (textView2 != null) {
                                                        // The root is cast to ConstraintLayout only here,
                                                        // after all lookups; arguments go to the constructor
                                                        // by position, so their order must match its
                                                        // parameter list.
                                                        return new EnterpriseSsoEmailBinding((ConstraintLayout) view, bind, guideline, guideline2, constraintLayout, materialButton, textView, textInputEditText, textInputLayout, guideline3, appCompatImageView, guideline4, textView2);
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
        } else {
            // Runs only when action_bar is missing, giving i its only value on that path.
            i = R.id.action_bar;
        }
        // i holds the id of the first required view that was not found
        String resourceName = view.getResources().getResourceName(i);
        // For example, with every view present except email_input_layout, i holds that id and the
        // message ends with its full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout with viewGroup as the parent for layout params but unattached, adds it
     * to viewGroup only when z is true, and binds the result.
     */
    public static EnterpriseSsoEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(com.server.auditor.ssh.client.R.layout.enterprise_single_sign_on_enter_email_screen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only bind calls this, after checking every view; each argument is copied to its field and
     * nothing else happens.
     */
    private EnterpriseSsoEmailBinding(ConstraintLayout constraintLayout, ActionBarBinding actionBarBinding, Guideline guideline, Guideline guideline2, ConstraintLayout constraintLayout2, MaterialButton materialButton, TextView textView, TextInputEditText textInputEditText, TextInputLayout textInputLayout, Guideline guideline3, AppCompatImageView appCompatImageView, Guideline guideline4, TextView textView2) {
        this.rootView = constraintLayout;
        this.actionBar = actionBarBinding;
        this.bottomGuide = guideline;
        this.contentGuide = guideline2;
        this.contentLayout = constraintLayout2;
        this.continueButton = materialButton;
        this.description = textView;
        this.emailEditText = textInputEditText;
        this.emailInputLayout = textInputLayout;
        this.endGuide = guideline3;
        this.image = appCompatImageView;
        this.startGuide = guideline4;
        this.title = textView2;
    }
}
