package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.account.AccountStartScreen;

/**
 * Settings row that shows either a sign-in prompt or the account avatar, title and summary, chosen
 * by signedIn each time it is bound.
 */
public final class AccountButtonPreference
extends Preference {

    private boolean signedIn;
    private int imageIndex;
    private String firstLetter;
    private Uri imageUri;

    public AccountButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutResource(R.layout.settings_account_item);
        this.firstLetter = "";
    }

    private static final void handleItemClick(AccountButtonPreference preference, View it) {
        preference.performClick();
    }

    /**
     * imageIndex must be a valid index into the avatar drawable list, or binding throws when no
     * image URI is set.
     */
    public final void setPlaceholder(int imageIndex, String firstLetter) {
        this.imageIndex = imageIndex;
        this.firstLetter = firstLetter;
    }

    /**
     * A non-null URI replaces the placeholder avatar and hides the first letter. Null falls back
     * to the placeholder.
     */
    public final void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The listener is set on every bind because the row view may be reused.
        holder.itemView.setOnClickListener(v -> AccountButtonPreference.handleItemClick(this, v));
        AppCompatTextView appCompatTextView = holder.itemView.findViewById(R.id.title);
        AppCompatTextView appCompatTextView2 = holder.itemView.findViewById(R.id.first_letter);
        SimpleDraweeView simpleDraweeView = holder.itemView.findViewById(R.id.profile_icon_view);
        AppCompatTextView appCompatTextView3 = holder.itemView.findViewById(R.id.sign_in_view);
        View view5 = holder.itemView.findViewById(R.id.summary);
        // Both branches set the visibility of every view, so a reused row keeps nothing from its
        // previous bind.
        if (this.signedIn) {
            appCompatTextView3.setVisibility(8);
            view5.setVisibility(0);
            simpleDraweeView.setVisibility(0);
            appCompatTextView2.setVisibility(0);
            appCompatTextView.setVisibility(0);
            appCompatTextView.setText(this.getTitle());
            if (this.imageUri == null) {
                appCompatTextView2.setText(this.firstLetter);
                appCompatTextView2.setVisibility(0);
                simpleDraweeView.setActualImageResource((AccountStartScreen.Companion.getAvatarDrawables().get(this.imageIndex).intValue()));
            } else {
                appCompatTextView2.setVisibility(8);
                simpleDraweeView.setImageURI(this.imageUri, this.getContext());
            }
        } else {
            appCompatTextView3.setText(this.getTitle());
            appCompatTextView3.setVisibility(0);
            view5.setVisibility(8);
            simpleDraweeView.setVisibility(8);
            appCompatTextView2.setVisibility(8);
            appCompatTextView.setVisibility(8);
        }
        holder.setDividerAllowedAbove(true);
    }

    /**
     * These setters only change state. The row shows it on its next bind.
     */
    public final void setSignedIn() {
        this.signedIn = true;
    }

    public final void setSignedOut() {
        this.signedIn = false;
    }

}
