/*
 * Team menu header view that inflates its own layout and offers setters for the email, team name,
 * avatar and notification bell. The avatar has two modes: showAvatar sets a built-in drawable and
 * shows a first-letter overlay, while setAvatarUri loads an image and hides that overlay.
 * Whichever of the two runs last decides what is shown.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.TeamMenuHeaderBinding;

import com.server.auditor.ssh.client.navigation.account.AccountStartScreen;

public final class TeamMenuHeader extends ConstraintLayout {

    private TeamMenuHeaderBinding binding;

    public TeamMenuHeader(@NonNull Context context) {
        this(context, null);
    }

    public TeamMenuHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamMenuHeader(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view, so the binding is set for the life of the
        // view and getBinding does not throw after construction.
        binding = TeamMenuHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setEmail(@NonNull String email) {
        getBinding().email.setText(email);
    }

    public void setOnBellClickListener(@NonNull OnClickListener listener) {
        getBinding().notificationBell.setOnClickListener(listener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the bell takes up no layout space while hidden.
     */
    public void hideNotificationBell() {
        final View notificationBell = getBinding().notificationBell;
        notificationBell.setVisibility(GONE);
    }

    public void showNotificationBell() {
        final View notificationBell = getBinding().notificationBell;
        notificationBell.setVisibility(VISIBLE);
    }

    public void showAvatar(int defaultImageRef, @NonNull String firstLetter) {
        // defaultImageRef is the lookup key into AccountStartScreen's avatar drawables, and that
        // collection sets its valid range.
        getBinding().avatar.setImageResource(
                AccountStartScreen.Companion.getAvatarDrawables().get(defaultImageRef)
        );
        getBinding().firstLetter.setText(firstLetter);
        getBinding().firstLetter.setVisibility(VISIBLE);
    }

    public void setNotificationDotType(@NonNull String dotType) {
        getBinding().notificationBell.setBellType(dotType);
    }

    public void setTeamName(@NonNull String teamName) {
        getBinding().teamName.setText(teamName);
    }

    public void setAvatarUri(@NonNull Uri imageUri) {
        getBinding().avatar.setImageURI(imageUri);
        getBinding().firstLetter.setVisibility(GONE);
    }

    private TeamMenuHeaderBinding getBinding() {
        final TeamMenuHeaderBinding currentBinding = binding;
        if (currentBinding == null) {
            throw new IllegalStateException();
        }
        return currentBinding;
    }
}
