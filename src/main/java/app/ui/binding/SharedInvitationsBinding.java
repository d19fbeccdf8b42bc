/*
 * Gives typed access to the views of the shared invitations layout, whose root is a
 * RelativeLayout. These are the title, subtitle and seat-count texts, two recycler lists, two
 * guidelines, an email input field with its layout, a role spinner, a nested scroll view, an
 * add-member button and a done text view. inflate builds it from
 * many_groups_shared_invitations_layout and calls bind, which resolves fourteen child ids in order
 * and throws on the first that is absent. Once built, the binding keeps the same view references
 * for its lifetime, and getRoot returns the RelativeLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class SharedInvitationsBinding {
    public final MaterialButton addAnotherMemberButton;
    /**
     * Bound as an AppCompatTextView, not a button; the view with id done_button must be of that
     * type or the cast in bind fails.
     */
    public final AppCompatTextView doneButton;
    /**
     * emailsList and sharedGroupsList are both RecyclerViews, so only their ids keep them apart in
     * bind.
     */
    public final RecyclerView emailsList;
    public final Guideline endMarginGuide;
    public final AppCompatTextView inviteMembersTitle;
    public final AppCompatSpinner memberRoleSpinner;
    public final TextInputEditText newTeamMemberField;
    public final TextInputLayout newTeamMemberInputLayout;
    private final RelativeLayout rootView;
    public final NestedScrollView scrollView;
    public final AppCompatTextView seatsCountText;
    public final RecyclerView sharedGroupsList;
    public final Guideline startMarginGuide;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * Private and reached only from bind. Parameters follow the field order after the root, and
     * many share a type (five text views, two lists, two guidelines), so a swapped argument would
     * still compile but bind the wrong view.
     */
    private SharedInvitationsBinding(
            RelativeLayout relativeLayout,
            MaterialButton materialButton,
            AppCompatTextView textView,
            RecyclerView recyclerView,
            Guideline guideline,
            AppCompatTextView textView2,
            AppCompatSpinner spinner,
            TextInputEditText textInputEditText,
            TextInputLayout textInputLayout,
            NestedScrollView nestedScrollView,
            AppCompatTextView textView3,
            RecyclerView recyclerView2,
            Guideline guideline2,
            AppCompatTextView textView4,
            AppCompatTextView textView5) {
        this.rootView = relativeLayout;
        this.addAnotherMemberButton = materialButton;
        this.doneButton = textView;
        this.emailsList = recyclerView;
        this.endMarginGuide = guideline;
        this.inviteMembersTitle = textView2;
        this.memberRoleSpinner = spinner;
        this.newTeamMemberField = textInputEditText;
        this.newTeamMemberInputLayout = textInputLayout;
        this.scrollView = nestedScrollView;
        this.seatsCountText = textView3;
        this.sharedGroupsList = recyclerView2;
        this.startMarginGuide = guideline2;
        this.subtitleText = textView4;
        this.titleText = textView5;
    }

    /**
     * Lookups use ViewBindings.findChildViewById on the children of view, so view must be the
     * inflated RelativeLayout root. Each step sets id before searching so a failure reports the
     * right name.
     */
    public static SharedInvitationsBinding bind(View view) {
        String str;
        // add_another_member_button is checked first, so a view that is not a ViewGroup, or has no
        // such child, reports this id.
        int id = R.id.add_another_member_button;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (materialButton != null) {
            id = R.id.done_button;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.emails_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.end_margin_guide;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guideline != null) {
                        id = R.id.invite_members_title;
                        AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.member_role_spinner;
                            AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, id);
                            if (spinner != null) {
                                id = R.id.new_team_member_field;
                                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                if (textInputEditText != null) {
                                    id = R.id.new_team_member_input_layout;
                                    TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                    if (textInputLayout != null) {
                                        // scroll_view is bound as a NestedScrollView; a plain
                                        // ScrollView with this id would throw ClassCastException
                                        // here.
                                        id = R.id.scroll_view;
                                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                        if (nestedScrollView != null) {
                                            id = R.id.seats_count_text;
                                            AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                id = R.id.shared_groups_list;
                                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                if (recyclerView2 != null) {
                                                    id = R.id.start_margin_guide;
                                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                    if (guideline2 != null) {
                                                        id = R.id.subtitle_text;
                                                        AppCompatTextView textView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView4 != null) {
                                                            id = R.id.title_text;
                                                            AppCompatTextView textView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView5 != null) {
                                                                // The root cast requires a RelativeLayout; any other
                                                                // root type throws ClassCastException here.
                                                                return new SharedInvitationsBinding((RelativeLayout) view, materialButton, textView, recyclerView, guideline, textView2, spinner, textInputEditText, textInputLayout, nestedScrollView, textView3, recyclerView2, guideline2, textView4, textView5);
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
        // Example: if only subtitle_text is missing, twelve checks pass, the thirteenth fails, and
        // title_text is never looked up. The thrown message carries subtitle_text's resource name.
        str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Inflation uses the parent for layout params without attaching. addView runs only when z is
     * true, so a null viewGroup is acceptable only with z false.
     */
    public static SharedInvitationsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.many_groups_shared_invitations_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Typed as RelativeLayout to match the cast made in bind.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
