/*
 * Gives typed, direct access to the child views of the invite_member_with_progress_item_layout
 * layout. inflate builds the layout and passes its root to bind. bind finds five required children
 * by ID, one after another, and the private constructor stores them with the root in final fields.
 * If an ID is absent, bind stops at the first one and throws a NullPointerException naming it, so
 * a layout edit that drops or renames an ID fails on the first bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class InviteMemberProgressItemBinding {
    /**
     * The layout root, returned by getRootView; bind casts the inflated root to ConstraintLayout,
     * so a layout with another root type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar gridProgressView;

    @NonNull
    public final AppCompatTextView memberEmail;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final AppCompatTextView resultMessage;

    @NonNull
    public final AppCompatImageView userImage;

    private InviteMemberProgressItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar gridProgressView, @NonNull AppCompatTextView memberEmail,
            @NonNull ProgressWheel progressWheel, @NonNull AppCompatTextView resultMessage,
            @NonNull AppCompatImageView userImage) {
        this.rootView = rootView;
        this.gridProgressView = gridProgressView;
        this.memberEmail = memberEmail;
        this.progressWheel = progressWheel;
        this.resultMessage = resultMessage;
        this.userImage = userImage;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static InviteMemberProgressItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which is what bind
        // needs, while parent still supplies the root's layout params. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.invite_member_with_progress_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteMemberProgressItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the missing
        // view. For example, if member_email is absent, the checks stop there and the throw below
        // reports R.id.member_email.
        missingId: {
            id = R.id.gridProgressView;
            // Each cast assumes the layout gives this ID this view type; a different type throws
            // ClassCastException instead of the missing-view exception.
            ProgressBar gridProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (gridProgressView == null) {
                break missingId;
            }

            id = R.id.member_email;
            AppCompatTextView memberEmail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (memberEmail == null) {
                break missingId;
            }

            id = R.id.progressWheel;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }

            id = R.id.result_message;
            AppCompatTextView resultMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (resultMessage == null) {
                break missingId;
            }

            id = R.id.user_image;
            AppCompatImageView userImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            return new InviteMemberProgressItemBinding((ConstraintLayout) rootView,
                    gridProgressView, memberEmail, progressWheel, resultMessage, userImage);
        }
        // Turns the numeric ID into its resource name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
