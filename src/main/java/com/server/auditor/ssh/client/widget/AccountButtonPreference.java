/*
 * Settings row that shows either a sign-in prompt or the signed-in account's title with an avatar.
 * Callers set the signed-in state, an avatar image URI, or a placeholder made of a drawable index
 * and an initial letter. onBindViewHolder reads those fields each time the row is bound, and uses
 * them to pick which views are visible and what they show. The setters only store values, so a
 * change appears the next time the row is bound.
 */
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

public final class AccountButtonPreference
extends Preference {

    /**
     * Picks between the two layouts in onBindViewHolder; it stays false until setSignedIn is
     * called.
     */
    private boolean signedIn;
    private int imageIndex;
    private String firstLetter;
    /**
     * When non-null, this takes precedence over the placeholder index and letter.
     */
    private Uri imageUri;

    public AccountButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutResource(R.layout.settings_account_item);
        // Starts empty so that binding before setPlaceholder shows a blank letter rather than null
        // text.
        this.firstLetter = "";
    }

    private static final void handleItemClick(AccountButtonPreference preference, View it) {
        preference.performClick();
    }

    public final void setPlaceholder(int imageIndex, String firstLetter) {
        this.imageIndex = imageIndex;
        this.firstLetter = firstLetter;
    }

    public final void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // Clicks anywhere on the row go to the preference's own click handling, so whatever
        // listener or intent is configured on the preference fires.
        holder.itemView.setOnClickListener(v -> AccountButtonPreference.handleItemClick(this, v));
        AppCompatTextView titleView = holder.itemView.findViewById(R.id.title);
        AppCompatTextView firstLetterView = holder.itemView.findViewById(R.id.first_letter);
        SimpleDraweeView profileIconView = holder.itemView.findViewById(R.id.profile_icon_view);
        AppCompatTextView signInView = holder.itemView.findViewById(R.id.sign_in_view);
        View summaryView = holder.itemView.findViewById(R.id.summary);
        if (this.signedIn) {
            signInView.setVisibility(View.GONE);
            summaryView.setVisibility(View.VISIBLE);
            profileIconView.setVisibility(View.VISIBLE);
            firstLetterView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.getTitle());
            if (this.imageUri == null) {
                firstLetterView.setText(this.firstLetter);
                firstLetterView.setVisibility(View.VISIBLE);
                // imageIndex is a position in the shared avatar drawable list; an index outside
                // that list throws when the row binds.
                profileIconView.setActualImageResource((AccountStartScreen.Companion.getAvatarDrawables().get(this.imageIndex).intValue()));
            } else {
                firstLetterView.setVisibility(View.GONE);
                // A URI hides the letter so that only the loaded image shows.
                profileIconView.setImageURI(this.imageUri, this.getContext());
            }
        } else {
            // When signed out, the title text moves into the sign-in view and every account view
            // is hidden.
            signInView.setText(this.getTitle());
            signInView.setVisibility(View.VISIBLE);
            summaryView.setVisibility(View.GONE);
            profileIconView.setVisibility(View.GONE);
            firstLetterView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
        holder.setDividerAllowedAbove(true);
    }

    public final void setSignedIn() {
        this.signedIn = true;
    }

    public final void setSignedOut() {
        this.signedIn = false;
    }

}
