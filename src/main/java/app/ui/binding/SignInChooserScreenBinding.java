/*
 * Binds the sign_in_chooser_screen layout, which has a LinearLayout root, a back image view and
 * five material buttons. There is no single-argument inflate and no ViewBinding interface. inflate
 * builds the tree, optionally adds it to the parent, and calls bind. bind resolves the six IDs in
 * a fixed order and creates the holder only when all six are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of sign_in_chooser_screen. Every view is required, so every
 * field is non-null after bind.
 */
public final class SignInChooserScreenBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final MaterialButton continueWithAppleButton;

    @NonNull
    public final MaterialButton continueWithEmailButton;

    @NonNull
    public final MaterialButton continueWithEnterpriseButton;

    @NonNull
    public final MaterialButton continueWithGoogleButton;

    @NonNull
    public final MaterialButton signUpButton;

    /**
     * The constructor is private, so instances come only from bind, after every lookup has been
     * checked for null.
     */
    private SignInChooserScreenBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton, @NonNull MaterialButton continueWithAppleButton, @NonNull MaterialButton continueWithEmailButton, @NonNull MaterialButton continueWithEnterpriseButton, @NonNull MaterialButton continueWithGoogleButton, @NonNull MaterialButton signUpButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.continueWithAppleButton = continueWithAppleButton;
        this.continueWithEmailButton = continueWithEmailButton;
        this.continueWithEnterpriseButton = continueWithEnterpriseButton;
        this.continueWithGoogleButton = continueWithGoogleButton;
        this.signUpButton = signUpButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInChooserScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent for layout params but never attaches. The explicit addView
        // afterwards is the only attach, and it requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.sign_in_chooser_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first ID that comes back null.
     */
    @NonNull
    public static SignInChooserScreenBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block early skips every later lookup and falls through to the
        // exception, with id still set to the ID that failed.
        missingId: {
            id = R.id.back_button;
            // For example, if back_button resolves but continue_with_apple_button does not, the
            // block exits at the second check, and the message names continue_with_apple_button.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.continue_with_apple_button;
            MaterialButton continueWithAppleButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithAppleButton == null) {
                break missingId;
            }

            id = R.id.continue_with_email_button;
            MaterialButton continueWithEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithEmailButton == null) {
                break missingId;
            }

            id = R.id.continue_with_enterprise_button;
            MaterialButton continueWithEnterpriseButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithEnterpriseButton == null) {
                break missingId;
            }

            id = R.id.continue_with_google_button;
            MaterialButton continueWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
            if (continueWithGoogleButton == null) {
                break missingId;
            }

            id = R.id.sign_up_button;
            MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. Another root class would throw
            // ClassCastException here even though all six children were found.
            return new SignInChooserScreenBinding((LinearLayout) rootView, backButton, continueWithAppleButton, continueWithEmailButton, continueWithEnterpriseButton, continueWithGoogleButton, signUpButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
