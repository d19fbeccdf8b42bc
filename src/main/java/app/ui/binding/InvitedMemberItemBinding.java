/*
 * Holds typed references to the email text, result text and user image of one invited-member row
 * found inside an inflated layout. inflate builds the row from its layout and hands it to bind.
 * bind looks up each child by id and stops at the first missing one; if all three are found, it
 * wraps the root and the children in a new instance. Callers reach the row's views through the
 * public fields and the row itself through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class InvitedMemberItemBinding {

    private final ConstraintLayout rootView;

    public final AppCompatTextView memberEmail;

    public final AppCompatTextView resultMessage;

    public final AppCompatImageView userImage;

    private InvitedMemberItemBinding(
            ConstraintLayout constraintLayout,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2,
            AppCompatImageView appCompatImageView
    ) {
        this.rootView = constraintLayout;
        this.memberEmail = appCompatTextView;
        this.resultMessage = appCompatTextView2;
        this.userImage = appCompatImageView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup first stores its id in id, so when a lookup returns null the exception names
     * exactly that view. For example, a missing result_message skips the image lookup and reports
     * result_message. The root must be a ConstraintLayout or the final cast fails.
     */
    public static InvitedMemberItemBinding bind(View view) {
        int id = R.id.member_email;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.member_email);
        if (appCompatTextView != null) {
            id = R.id.result_message;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.result_message);
            if (appCompatTextView2 != null) {
                id = R.id.user_image;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.user_image);
                if (appCompatImageView != null) {
                    return new InvitedMemberItemBinding((ConstraintLayout) view, appCompatTextView, appCompatTextView2, appCompatImageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static InvitedMemberItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.invited_member_with_role_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
