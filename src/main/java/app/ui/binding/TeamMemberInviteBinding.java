/*
 * Wraps the invite-team-member section layout, exposing an email text field, its TextInputLayout
 * and a role spinner under a ConstraintLayout root. inflate loads
 * end_of_trial_invite_team_member_section and passes it to bind. bind requires all three children,
 * in order, and throws naming the first missing id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class TeamMemberInviteBinding {
    /**
     * Field names differ from the ids: emailInputField is bound from
     * team_member_email_input_field, emailInputLayout from team_member_email_input_layout and
     * roleSpinner from team_member_role.
     */
    public final TextInputEditText emailInputField;
    public final TextInputLayout emailInputLayout;
    public final AppCompatSpinner roleSpinner;
    private final ConstraintLayout rootView;

    private TeamMemberInviteBinding(ConstraintLayout view, TextInputEditText textInputEditText, TextInputLayout textInputLayout, AppCompatSpinner spinner) {
        this.rootView = view;
        this.emailInputField = textInputEditText;
        this.emailInputLayout = textInputLayout;
        this.roleSpinner = spinner;
    }

    public static TeamMemberInviteBinding bind(View view) {
        String str;
        // id is reassigned before each lookup so that on failure it holds the missing id, which
        // the code after the nested ifs turns into a resource name.
        int id = R.id.team_member_email_input_field;
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (textInputEditText != null) {
            id = R.id.team_member_email_input_layout;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
            if (textInputLayout != null) {
                id = R.id.team_member_role;
                AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, id);
                if (spinner != null) {
                    return new TeamMemberInviteBinding((ConstraintLayout) view, textInputEditText, textInputLayout, spinner);
                }
            }
        }
        str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * With z true the inflated view is added to viewGroup, which must then be non-null; otherwise
     * the parent only lends layout params.
     */
    public static TeamMemberInviteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.end_of_trial_invite_team_member_section, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
