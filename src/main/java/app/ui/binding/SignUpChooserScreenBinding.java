/*
 * Holds typed handles to the eight child views of the sign_up_chooser_screen layout, whose root is
 * a LinearLayout. inflate builds the view tree and hands its root to bind. bind looks up each
 * child by ID in a fixed order, then either builds the instance through the private constructor or
 * throws, so no other path creates one. The fields are final, so a binding keeps pointing at the
 * views found at bind time even if the layout is inflated again later.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of sign_up_chooser_screen. Every view is required, so every
 * field is non-null after bind.
 */
public final class SignUpChooserScreenBinding {
    /**
     * Kept private and exposed only through getRoot, while the child fields stay public for direct
     * use.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final TextInputEditText emailEditText;

    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final MaterialButton privacyPolicyButton;

    @NonNull
    public final MaterialButton signInButton;

    @NonNull
    public final MaterialButton skipButton;

    @NonNull
    public final MaterialButton termsOfServiceButton;

    /**
     * Private so that bind is the only way in; it stores what bind found without checking, relying
     * on bind having already rejected every null.
     */
    private SignUpChooserScreenBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton, @NonNull MaterialButton continueButton, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailInputLayout, @NonNull MaterialButton privacyPolicyButton, @NonNull MaterialButton signInButton, @NonNull MaterialButton skipButton, @NonNull MaterialButton termsOfServiceButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.privacyPolicyButton = privacyPolicyButton;
        this.signInButton = signInButton;
        this.skipButton = skipButton;
        this.termsOfServiceButton = termsOfServiceButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach forced to false so the call returns the layout's own root rather than
     * parent, which is what bind needs. parent is still passed so the root gets layout params
     * built for it. When attachToParent is true the root is then added by hand, and a null parent
     * in that case throws NullPointerException at addView.
     */
    @NonNull
    public static SignUpChooserScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sign_up_chooser_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first ID that comes back null.
     */
    @NonNull
    public static SignUpChooserScreenBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a break leaves the labeled block it still holds
        // the ID that failed. Checks run in field order, so with several views missing,
        // back_button is reported before continue_button and so on.
        int id;
        missingId: {
            id = R.id.back_button;
            // The generic return type is inferred from the local variable, so a view with this ID
            // but another class fails here with ClassCastException instead of taking the
            // missing-view path.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.continue_button;
            MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.email_edit_text;
            TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.email_input_layout;
            TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }

            id = R.id.privacy_policy_button;
            MaterialButton privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyButton == null) {
                break missingId;
            }

            id = R.id.sign_in_button;
            MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.skip_button;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.terms_of_service_button;
            MaterialButton termsOfServiceButton = ViewBindings.findChildViewById(rootView, id);
            if (termsOfServiceButton == null) {
                break missingId;
            }

            // Binding a root of another class throws ClassCastException at this cast, only after
            // all eight lookups have succeeded.
            return new SignUpChooserScreenBinding((LinearLayout) rootView, backButton, continueButton, emailEditText, emailInputLayout, privacyPolicyButton, signInButton, skipButton, termsOfServiceButton);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows the XML name; for example, a failure at the third lookup reports the
        // email_edit_text entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
