/*
 * Wraps an inflated layout holding two text inputs with their input layouts, a button, a scroll
 * view, four guidelines and two nested sections, giving callers typed references instead of
 * repeated lookups. inflate builds the tree unattached, optionally adds it to a parent, then hands
 * it to bind. bind looks up each required view in a fixed order and wraps the action bar and
 * password-strength section in their own binding classes. It either returns a fully populated
 * instance or throws, naming the first required view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds one final reference per view found by bind; because the constructor is private, every
 * instance comes from bind and has already passed its null checks.
 */
public final class CreateIxteLixAccountBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding built from the action_bar child rather than a plain view, so the action
     * bar's own views are reached through this object.
     */
    @NonNull
    public final ActionBarBinding3 actionBar;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * One of only two fields that may hold null: bind stores whatever the lookup returns without a
     * check, so callers must test it before use.
     */
    @Nullable
    public final CardView contentCard;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final TextInputEditText editTextLogin;

    @NonNull
    public final TextInputEditText editTextPassword;

    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final Guideline endGuide;

    /**
     * Like contentCard, this is stored straight from its lookup and is null when no such view
     * exists under the root.
     */
    @Nullable
    public final ConstraintLayout firstCardLayout;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    /**
     * A nested binding wrapped around the password_strength_section view, so its inner views are
     * reached through this object and not through rootView.
     */
    @NonNull
    public final PasswordStrengthViewBinding passwordStrengthSection;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final Guideline topGuide;

    /**
     * Only stores references; all checking happens in bind, which passes non-null values for every
     * argument except contentCard and firstCardLayout.
     */
    private CreateIxteLixAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarBinding3 actionBar, @NonNull View bottomDivider,
            @NonNull Guideline bottomGuide, @NonNull ConstraintLayout bottomLayout,
            @Nullable CardView contentCard, @NonNull MaterialButton continueButton,
            @NonNull TextInputEditText editTextLogin, @NonNull TextInputEditText editTextPassword,
            @NonNull TextInputLayout emailInputLayout, @NonNull Guideline endGuide,
            @Nullable ConstraintLayout firstCardLayout, @NonNull TextInputLayout passwordInputLayout,
            @NonNull PasswordStrengthViewBinding passwordStrengthSection,
            @NonNull NestedScrollView scrollView, @NonNull Guideline startGuide,
            @NonNull AppCompatTextView subtitleText, @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomDivider = bottomDivider;
        this.bottomGuide = bottomGuide;
        this.bottomLayout = bottomLayout;
        this.contentCard = contentCard;
        this.continueButton = continueButton;
        this.editTextLogin = editTextLogin;
        this.editTextPassword = editTextPassword;
        this.emailInputLayout = emailInputLayout;
        this.endGuide = endGuide;
        this.firstCardLayout = firstCardLayout;
        this.passwordInputLayout = passwordInputLayout;
        this.passwordStrengthSection = passwordStrengthSection;
        this.scrollView = scrollView;
        this.startGuide = startGuide;
        this.subtitleText = subtitleText;
        this.topGuide = topGuide;
    }

    /**
     * Returns the same ConstraintLayout that bind received as its View argument.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot forced to false so the parent, when given, is used only to build
     * layout params, then attaches by hand; parent must be non-null when attachToParent is true,
     * since addView is called on it directly.
     */
    @NonNull
    public static CreateIxteLixAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.create_team_trial_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The new tree always goes through bind, so a layout lacking a required view fails here
        // with the same exception bind throws.
        return bind(root);
    }

    /**
     * Checks required views one by one and stops at the first gap; each step writes its ID to id
     * before looking, so the break leads to the throw with the right name. If both editTextLogin
     * and scrollView are absent, the message names editTextLogin because it is checked first.
     */
    @NonNull
    public static CreateIxteLixAccountBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID so a missing view can be reported by name.
        int id;
        // Leaving this block by break skips the return, so control reaches the exception only when
        // a required view was missing.
        missingId: {
            // Unlike the later checks, this one is written as a positive test: every other step
            // runs inside this if, and when the action bar is absent the block ends with id still
            // set to action_bar.
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, R.id.action_bar);
            if (actionBar != null) {
                // Bound right after it is found; ActionBarBinding3.bind receives the found child,
                // not rootView.
                ActionBarBinding3 actionBarBinding = ActionBarBinding3.bind(actionBar);
                id = com.server.auditor.ssh.client.R.id.bottom_divider;
                View bottomDivider = ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.bottom_divider);
                if (bottomDivider == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.bottom_guide;
                Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.bottom_guide);
                if (bottomGuide == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.bottom_layout;
                ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.bottom_layout);
                if (bottomLayout == null) {
                    break missingId;
                }

                // Optional view: may be null.
                CardView contentCard = (CardView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.content_card);

                // The contentCard lookup left id at bottom_layout, so a failure is never reported
                // under content_card; this reassignment makes the next message accurate.
                id = com.server.auditor.ssh.client.R.id.continue_button;
                MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.continue_button);
                if (continueButton == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.editTextLogin;
                TextInputEditText editTextLogin = (TextInputEditText) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.editTextLogin);
                if (editTextLogin == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.editTextPassword;
                TextInputEditText editTextPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.editTextPassword);
                if (editTextPassword == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.email_input_layout;
                TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.email_input_layout);
                if (emailInputLayout == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.end_guide;
                Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.end_guide);
                if (endGuide == null) {
                    break missingId;
                }

                // Optional view: may be null.
                ConstraintLayout firstCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.first_card_layout);

                // As with contentCard, the firstCardLayout lookup left id at end_guide; setting it
                // here keeps the report correct for the password input layout.
                id = com.server.auditor.ssh.client.R.id.password_input_layout;
                TextInputLayout passwordInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.password_input_layout);
                if (passwordInputLayout == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.password_strength_section;
                View passwordStrengthSection = ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.password_strength_section);
                if (passwordStrengthSection == null) {
                    break missingId;
                }
                // The section is first found as a plain View so its absence can be reported by ID,
                // and only then wrapped in its binding.
                PasswordStrengthViewBinding binding_passwordStrengthSection = PasswordStrengthViewBinding.bind(passwordStrengthSection);

                id = com.server.auditor.ssh.client.R.id.scroll_view;
                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.scroll_view);
                if (scrollView == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.start_guide;
                Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.start_guide);
                if (startGuide == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.subtitle_text;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                        com.server.auditor.ssh.client.R.id.subtitle_text);
                if (subtitleText == null) {
                    break missingId;
                }

                id = com.server.auditor.ssh.client.R.id.top_guide;
                Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.top_guide);
                if (topGuide == null) {
                    break missingId;
                }

                // Reached only when every required lookup succeeded; the root cast throws
                // ClassCastException if the layout's top view is not a ConstraintLayout.
                return new CreateIxteLixAccountBinding((ConstraintLayout) rootView, actionBarBinding,
                        bottomDivider, bottomGuide, bottomLayout, contentCard, continueButton,
                        editTextLogin, editTextPassword, emailInputLayout, endGuide, firstCardLayout,
                        passwordInputLayout, binding_passwordStrengthSection, scrollView, startGuide,
                        subtitleText, topGuide);
            }
        }
        // getResourceName turns the numeric ID into the package:type/entry form, so a missing
        // bottom guide yields a message ending in id/bottom_guide.
        String missingId = rootView.getResources().getResourceName(id);
        // Always a NullPointerException, so callers see one exception type whichever required view
        // is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
