/*
 * Binds the views of a share-group screen to typed fields: a group-name field, two buttons,
 * titles, subtitles, a divider and three guidelines. inflate creates the view tree without
 * attaching it, optionally adds it to the parent, then passes it to bind. bind requires thirteen
 * children under the root and returns an instance only when every one of them is found. The first
 * missing id ends the lookup and is reported in a NullPointerException. The public fields are
 * final, so one instance always points at the same views for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class IxteLixShareGroupBinding {

    /**
     * Root of the inflated layout; it is the same View passed to bind, cast to ConstraintLayout,
     * and it is what getRoot returns.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout buttonsLayout;

    public final MaterialButton continueButton;

    public final AppCompatTextView createGroupTitle;

    public final MaterialButton decideLaterButton;

    /**
     * Held as a plain View: bind only checks that the divider exists and applies no cast to it.
     */
    public final View divider;

    public final AppCompatTextView expiresInfoSubtitle;

    /**
     * The edit field and its input layout below are looked up as separate ids, and bind fails if
     * either one is missing.
     */
    public final TextInputEditText groupNameEditField;

    public final TextInputLayout groupNameInputLayout;

    public final Guideline leftGuideline;

    public final Guideline rightGuideline;

    public final AppCompatTextView shareGroupTitle;

    public final Guideline topGuideline;

    public final AppCompatTextView youCanShareSubtitle;

    /**
     * Parameters arrive in field declaration order, which is the alphabetical order of the view
     * ids. Several parameters share a type, so a swap in bind would still compile but point fields
     * at the wrong views.
     */
    private IxteLixShareGroupBinding(
            ConstraintLayout constraintLayout,
            ConstraintLayout constraintLayout2,
            MaterialButton materialButton,
            AppCompatTextView appCompatTextView,
            MaterialButton materialButton2,
            View view,
            AppCompatTextView appCompatTextView2,
            TextInputEditText textInputEditText,
            TextInputLayout textInputLayout,
            Guideline guideline,
            Guideline guideline2,
            AppCompatTextView appCompatTextView3,
            Guideline guideline3,
            AppCompatTextView appCompatTextView4
    ) {
        this.rootView = constraintLayout;
        this.buttonsLayout = constraintLayout2;
        this.continueButton = materialButton;
        this.createGroupTitle = appCompatTextView;
        this.decideLaterButton = materialButton2;
        this.divider = view;
        this.expiresInfoSubtitle = appCompatTextView2;
        this.groupNameEditField = textInputEditText;
        this.groupNameInputLayout = textInputLayout;
        this.leftGuideline = guideline;
        this.rightGuideline = guideline2;
        this.shareGroupTitle = appCompatTextView3;
        this.topGuideline = guideline3;
        this.youCanShareSubtitle = appCompatTextView4;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks the children up in id order, each nested in the previous null check, so the first
     * absent view stops the search and later ones are never looked up. id is reassigned before
     * every lookup, which lets the final throw report the failing view: if expires_info_subtitle
     * is missing, id holds R.id.expires_info_subtitle when control falls out of the nesting.
     */
    public static IxteLixShareGroupBinding bind(View view) {
        int id = R.id.buttons_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.buttons_layout);
        if (constraintLayout != null) {
            id = R.id.continue_button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.continue_button);
            if (materialButton != null) {
                id = R.id.create_group_title;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.create_group_title);
                if (appCompatTextView != null) {
                    id = R.id.decide_later_button;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.decide_later_button);
                    if (materialButton2 != null) {
                        id = R.id.divider;
                        // No cast here, so a view of any type with this id satisfies the check.
                        View dividerView = ViewBindings.findChildViewById(view, R.id.divider);
                        if (dividerView != null) {
                            id = R.id.expires_info_subtitle;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.expires_info_subtitle);
                            if (appCompatTextView2 != null) {
                                id = R.id.group_name_edit_field;
                                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.group_name_edit_field);
                                if (textInputEditText != null) {
                                    id = R.id.group_name_input_layout;
                                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.group_name_input_layout);
                                    if (textInputLayout != null) {
                                        id = R.id.left_guideline;
                                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.left_guideline);
                                        if (guideline != null) {
                                            id = R.id.right_guideline;
                                            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.right_guideline);
                                            if (guideline2 != null) {
                                                id = R.id.share_group_title;
                                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.share_group_title);
                                                if (appCompatTextView3 != null) {
                                                    id = R.id.top_guideline;
                                                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.top_guideline);
                                                    if (guideline3 != null) {
                                                        id = R.id.you_can_share_subtitle;
                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.you_can_share_subtitle);
                                                        if (appCompatTextView4 != null) {
                                                            // The root is cast to ConstraintLayout only after
                                                            // all thirteen children are found, so a root of
                                                            // another type fails here with a ClassCastException
                                                            // rather than the missing-view message.
                                                            return new IxteLixShareGroupBinding((ConstraintLayout) view, constraintLayout, materialButton, appCompatTextView, materialButton2, dividerView, appCompatTextView2, textInputEditText, textInputLayout, guideline, guideline2, appCompatTextView3, guideline3, appCompatTextView4);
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
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored int id
        // into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is passed to inflate with attachToRoot false, so the root's layout parameters are
     * resolved against viewGroup without adding it to viewGroup. The view is added here only when
     * attachToParent is set, which then needs a non-null viewGroup.
     */
    public static IxteLixShareGroupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.team_trial_expires_share_group_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
