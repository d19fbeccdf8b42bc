/*
 * Wraps an already inflated action-bar layout whose root is a ConstraintLayout. It holds typed
 * references to the back button, custom right button, title, subtitle, bottom line, content
 * layout, and the avatar image with its first-letter text. The only entry point is the static
 * bind, which looks up each view by id in a fixed order. It either returns a fully populated
 * instance or throws, naming the first id it could not find. No inflate method is offered, so
 * callers must obtain the root view themselves and then call bind on it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class ActionBarUserAvatarBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View accountActionBarBottomLine;

    @NonNull
    public final AppCompatImageView actionBarBackButton;

    @NonNull
    public final ConstraintLayout actionBarContentLayout;

    @NonNull
    public final AppCompatImageView actionBarCustomRightButton;

    @NonNull
    public final AppCompatTextView actionBarSubtitle;

    @NonNull
    public final AppCompatTextView actionBarTitle;

    @NonNull
    public final AppCompatTextView firstLetter;

    @NonNull
    public final SimpleDraweeView userAvatarIcon;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling this.
     */
    private ActionBarUserAvatarBinding(@NonNull ConstraintLayout rootView,
            @NonNull View accountActionBarBottomLine, @NonNull AppCompatImageView actionBarBackButton,
            @NonNull ConstraintLayout actionBarContentLayout,
            @NonNull AppCompatImageView actionBarCustomRightButton,
            @NonNull AppCompatTextView actionBarSubtitle, @NonNull AppCompatTextView actionBarTitle,
            @NonNull AppCompatTextView firstLetter, @NonNull SimpleDraweeView userAvatarIcon) {
        this.rootView = rootView;
        this.accountActionBarBottomLine = accountActionBarBottomLine;
        this.actionBarBackButton = actionBarBackButton;
        this.actionBarContentLayout = actionBarContentLayout;
        this.actionBarCustomRightButton = actionBarCustomRightButton;
        this.actionBarSubtitle = actionBarSubtitle;
        this.actionBarTitle = actionBarTitle;
        this.firstLetter = firstLetter;
        this.userAvatarIcon = userAvatarIcon;
    }

    /**
     * Each lookup assigns its typed local through the generic return of findChildViewById. A view
     * of a different class under one of these ids therefore fails with ClassCastException, not
     * with the missing-view error.
     */
    @NonNull
    public static ActionBarUserAvatarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Falling out of this labeled block is the only failure path, and success returns from
        // inside it. The code after the block therefore runs only when a lookup returned null.
        missingId: {
            id = R.id.account_action_bar_bottom_line;
            View accountActionBarBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (accountActionBarBottomLine == null) {
                break missingId;
            }

            // Lookups run in this order and stop at the first null. If both action_bar_back_button
            // and first_letter are absent, only action_bar_back_button is reported.
            id = R.id.action_bar_back_button;
            AppCompatImageView actionBarBackButton = ViewBindings.findChildViewById(rootView, id);
            if (actionBarBackButton == null) {
                break missingId;
            }

            id = R.id.action_bar_content_layout;
            ConstraintLayout actionBarContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarContentLayout == null) {
                break missingId;
            }

            id = R.id.action_bar_custom_right_button;
            AppCompatImageView actionBarCustomRightButton = ViewBindings.findChildViewById(rootView, id);
            if (actionBarCustomRightButton == null) {
                break missingId;
            }

            // This fully qualified R is the same class as the imported R, so the id resolves
            // exactly as R.id.action_bar_subtitle would.
            id = com.server.auditor.ssh.client.R.id.action_bar_subtitle;
            AppCompatTextView actionBarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (actionBarSubtitle == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.action_bar_title;
            AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionBarTitle == null) {
                break missingId;
            }

            id = R.id.first_letter;
            AppCompatTextView firstLetter = ViewBindings.findChildViewById(rootView, id);
            if (firstLetter == null) {
                break missingId;
            }

            id = R.id.user_avatar_icon;
            SimpleDraweeView userAvatarIcon = ViewBindings.findChildViewById(rootView, id);
            if (userAvatarIcon == null) {
                break missingId;
            }

            // The root is cast, not searched for. A root that is not a ConstraintLayout throws
            // ClassCastException here, after every child lookup has passed.
            return new ActionBarUserAvatarBinding((ConstraintLayout) rootView,
                    accountActionBarBottomLine, actionBarBackButton, actionBarContentLayout,
                    actionBarCustomRightButton, actionBarSubtitle, actionBarTitle, firstLetter, userAvatarIcon);
        }
        // getResourceName turns the integer id back into its package:type/entry name for the
        // message. If the id cannot be resolved, that call throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
