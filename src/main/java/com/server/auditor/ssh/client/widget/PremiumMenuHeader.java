/*
 * Menu header that shows the account email, an avatar, status badges, a loading indicator and a
 * notification bell. The three-argument constructor, which both shorter ones reach, inflates the
 * binding into the view. Each setter reads the binding through getBinding, which throws
 * IllegalStateException if it is unset. The avatar has two modes: setAvatarImage loads a URI and
 * hides the initial letter, while setAvatarPlaceholder shows a drawable from the shared avatar
 * list with the letter over it, so whichever was called last wins.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.PremiumMenuHeaderBinding;

import com.server.auditor.ssh.client.navigation.account.AccountStartScreen;

public final class PremiumMenuHeader
extends ConstraintLayout {

    private PremiumMenuHeaderBinding binding;

    public PremiumMenuHeader(Context context) {
        this(context, null);
    }

    public final void setStarterBadgeVisible(boolean visible) {
        View view = this.getBinding().starterBadge;
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Follows the same VISIBLE/GONE rule as the starter badge; the badges toggle independently, so
     * callers decide which combination shows.
     */
    public final void setTrialBadgeVisible(boolean visible) {
        View view = this.getBinding().trialBadge;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setSmallUpgradeIconVisible(boolean visible) {
        View view = this.getBinding().smallUpgradeIcon;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setAvatarImage(Uri imageUri) {
        // The letter is hidden because the loaded image replaces the placeholder initial.
        this.getBinding().avatar.setImageURI(imageUri);
        View view = this.getBinding().firstLetter;
        view.setVisibility(View.GONE);
    }

    public final void setEmail(String email) {
        this.getBinding().email.setText((CharSequence)email);
    }

    /**
     * The listener is set on the whole bell view, so a tap anywhere on it reaches the caller.
     */
    public final void setOnBellClickListener(View.OnClickListener listener) {
        this.getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void hideNotificationBell() {
        NotificationBellView notificationBellView = this.getBinding().notificationBell;
        notificationBellView.setVisibility(View.GONE);
    }

    public final void showNotificationBell() {
        NotificationBellView notificationBellView = this.getBinding().notificationBell;
        notificationBellView.setVisibility(View.VISIBLE);
    }

    public final void setAvatarPlaceholder(int imageIndex, String firstLetter) {
        // imageIndex must be a valid position in the avatar drawable list, or get throws.
        this.getBinding().avatar.setImageResource(AccountStartScreen.Companion.getAvatarDrawables().get(imageIndex).intValue());
        this.getBinding().firstLetter.setText((CharSequence)firstLetter);
        View view = this.getBinding().firstLetter;
        view.setVisibility(View.VISIBLE);
    }

    public final void setNotificationDot(String dotType) {
        // setBellType also makes the bell visible, so calling this after hideNotificationBell
        // shows the bell again.
        this.getBinding().notificationBell.setBellType(dotType);
    }

    public final void setProBadgeVisible(boolean visible) {
        View view = this.getBinding().proBadge;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setLoadingIndicatorVisible(boolean visible) {
        View view = this.getBinding().loadingIndicator;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public PremiumMenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PremiumMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = PremiumMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private PremiumMenuHeaderBinding getBinding() {
        PremiumMenuHeaderBinding d = this.binding;
        if (d == null) {
            throw new IllegalStateException();
        }
        return d;
    }
}
