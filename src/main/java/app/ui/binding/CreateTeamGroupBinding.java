/*
 * Wraps the view tree of a layout for creating a team group, so callers reach its children through
 * typed final fields instead of repeated lookups. inflate builds the tree from a layout resource,
 * optionally adds it to a parent, and then hands it to bind. bind can also be called directly on a
 * tree inflated elsewhere. bind looks up fourteen required children one after another and throws a
 * NullPointerException naming the first one that is absent. Two more children are looked up
 * without a check and may stay null. The instance holds nothing beyond these view references, all
 * set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CreateTeamGroupBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout, and is exposed through getRoot
     * rather than as a public field.
     */
    private final ConstraintLayout rootView;

    /**
     * Action Bar
     */
    public final ActionBarBinding3 actionBar;

    public final View bottomDivider;

    public final Guideline bottomGuide;

    public final ConstraintLayout bottomLayout;

    /**
     * bind fills this from an unchecked lookup, so it is null when the inflated layout has no view
     * with that id; callers should check before use.
     */
    public final CardView contentCard;

    public final MaterialButton continueButton;

    public final Guideline endGuide;

    /**
     * Like contentCard, this comes from an unchecked lookup, so it can be null and callers must
     * guard against that.
     */
    public final ConstraintLayout firstCardLayout;

    public final TextInputEditText groupNameEditField;

    public final TextInputLayout groupNameInputLayout;

    public final AppCompatTextView groupNoteText;

    public final NestedScrollView scrollView;

    public final Guideline startGuide;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView teamSubtitleText;

    public final Guideline topGuide;

    /**
     * The constructor is private, so instances come from bind, directly or through inflate, which
     * passes every required reference non-null. It stores the arguments as given and checks
     * nothing itself.
     */
    private CreateTeamGroupBinding(ConstraintLayout rootView, ActionBarBinding3 actionBar,
            View bottomDivider, Guideline bottomGuide, ConstraintLayout bottomLayout,
            CardView contentCard, MaterialButton continueButton, Guideline endGuide,
            ConstraintLayout firstCardLayout, TextInputEditText groupNameEditField,
            TextInputLayout groupNameInputLayout, AppCompatTextView groupNoteText,
            NestedScrollView scrollView, Guideline startGuide, AppCompatTextView subtitleText,
            AppCompatTextView teamSubtitleText, Guideline topGuide) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomDivider = bottomDivider;
        this.bottomGuide = bottomGuide;
        this.bottomLayout = bottomLayout;
        this.contentCard = contentCard;
        this.continueButton = continueButton;
        this.endGuide = endGuide;
        this.firstCardLayout = firstCardLayout;
        this.groupNameEditField = groupNameEditField;
        this.groupNameInputLayout = groupNameInputLayout;
        this.groupNoteText = groupNoteText;
        this.scrollView = scrollView;
        this.startGuide = startGuide;
        this.subtitleText = subtitleText;
        this.teamSubtitleText = teamSubtitleText;
        this.topGuide = topGuide;
    }

    /**
     * Binds the child views of an already inflated layout.
     */
    public static CreateTeamGroupBinding bind(View view) {
        // Holds the id of the lookup being tried. It is reassigned right before each required
        // lookup, so after a failed check it still names the missing view, and the code after the
        // nested blocks turns it into the error message.
        int id;
        id = R.id.action_bar;
        View actionBarView = ViewBindings.findChildViewById(view, id);
        if (actionBarView != null) {
            // The found child is wrapped in its own nested binding through that type's bind, so
            // its inner views are reached through actionBar rather than through fields of this
            // class.
            ActionBarBinding3 actionBar = ActionBarBinding3.bind(actionBarView);
            id = com.server.auditor.ssh.client.R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(view, id);
            if (bottomDivider != null) {
                id = com.server.auditor.ssh.client.R.id.bottom_guide;
                Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(view, id);
                if (bottomGuide != null) {
                    id = com.server.auditor.ssh.client.R.id.bottom_layout;
                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (bottomLayout != null) {
                        // Optional view, not checked for null
                        CardView contentCard = (CardView) ViewBindings.findChildViewById(view,
                                com.server.auditor.ssh.client.R.id.content_card);
                        // The optional lookup above passes its id inline and leaves id holding the
                        // bottom layout's value. That is harmless, because id is overwritten here
                        // before the next null check can fail.
                        id = com.server.auditor.ssh.client.R.id.continue_button;
                        MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                        if (continueButton != null) {
                            id = com.server.auditor.ssh.client.R.id.end_guide;
                            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(view, id);
                            if (endGuide != null) {
                                // Optional view, not checked for null
                                ConstraintLayout firstCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                        com.server.auditor.ssh.client.R.id.first_card_layout);
                                id = com.server.auditor.ssh.client.R.id.group_name_edit_field;
                                TextInputEditText groupNameEditField = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                if (groupNameEditField != null) {
                                    id = com.server.auditor.ssh.client.R.id.group_name_input_layout;
                                    TextInputLayout groupNameInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                    if (groupNameInputLayout != null) {
                                        id = com.server.auditor.ssh.client.R.id.group_note_text;
                                        AppCompatTextView groupNoteText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (groupNoteText != null) {
                                            id = com.server.auditor.ssh.client.R.id.scroll_view;
                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                            if (scrollView != null) {
                                                id = com.server.auditor.ssh.client.R.id.start_guide;
                                                Guideline startGuide = (Guideline) ViewBindings.findChildViewById(view, id);
                                                if (startGuide != null) {
                                                    id = com.server.auditor.ssh.client.R.id.subtitle_text;
                                                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                    if (subtitleText != null) {
                                                        id = com.server.auditor.ssh.client.R.id.team_subtitle_text;
                                                        AppCompatTextView teamSubtitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (teamSubtitleText != null) {
                                                            id = com.server.auditor.ssh.client.R.id.top_guide;
                                                            Guideline topGuide = (Guideline) ViewBindings.findChildViewById(view, id);
                                                            if (topGuide != null) {
                                                                // Reached only after all fourteen required lookups
                                                                // succeeded. The root is cast last, so a view of
                                                                // another type throws ClassCastException here rather
                                                                // than the missing-view error.
                                                                return new CreateTeamGroupBinding((ConstraintLayout) view,
                                      actionBar, bottomDivider, bottomGuide, bottomLayout, contentCard,
                                      continueButton, endGuide, firstCardLayout, groupNameEditField,
                                      groupNameInputLayout, groupNoteText, scrollView, startGuide, subtitleText,
                                      teamSubtitleText, topGuide);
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
        }
        // Reached only when a required view is missing; id holds the one that failed.
        String missingId =
                    view.getResources().getResourceName(id);
        // Example: if the edit field lookup returns null, id still equals
        // R.id.group_name_edit_field. getResourceName yields a string of the form
        // package:id/group_name_edit_field, which is appended to the message. If several views are
        // missing, the first in lookup order is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate a new view and bind it to the binding.
     */
    public static CreateTeamGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed with attachToRoot false, so the inflater can build layout params suited
        // to parent without adding the view. Adding happens separately below, so one path serves
        // both cases.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.create_team_trial_new_group, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a layout missing a required view still throws even
        // though root was already added to parent.
        return bind(root);
    }

    /**
     * Returns the root given to bind; after inflate that is the newly inflated view.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
