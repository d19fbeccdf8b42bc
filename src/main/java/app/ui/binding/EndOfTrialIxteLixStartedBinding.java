/*
 * Binds an inflated screen holding a Lottie animation, three Fresco image views, two text views, a
 * button, a panel, a divider and three guidelines to typed fields. inflate creates the tree
 * unattached, optionally adds it to the parent, and passes it to bind. bind checks all twelve
 * views in a fixed order and either builds the instance or throws, naming the first one missing.
 * Every field is required, so an instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so instances come only from bind after every lookup has returned a
 * view.
 */
public final class EndOfTrialIxteLixStartedBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final SimpleDraweeView cloudImageLarge;

    @NonNull
    public final SimpleDraweeView cloudImageSmall;

    /**
     * Typed as LottieAnimationView, so bind throws ClassCastException rather than the missing-view
     * error if the layout puts another view type under this ID.
     */
    @NonNull
    public final LottieAnimationView confettiAnimation;

    @NonNull
    public final TextView description;

    @NonNull
    public final MaterialButton doneButton;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final SimpleDraweeView successImage;

    @NonNull
    public final TextView title;

    @NonNull
    public final Guideline topGuide;

    /**
     * Only stores references; bind has already rejected null for every argument.
     */
    private EndOfTrialIxteLixStartedBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomDivider, @NonNull ConstraintLayout bottomPanel,
            @NonNull SimpleDraweeView cloudImageLarge, @NonNull SimpleDraweeView cloudImageSmall,
            @NonNull LottieAnimationView confettiAnimation, @NonNull TextView description,
            @NonNull MaterialButton doneButton, @NonNull Guideline endGuide,
            @NonNull Guideline startGuide, @NonNull SimpleDraweeView successImage,
            @NonNull TextView title, @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.bottomPanel = bottomPanel;
        this.cloudImageLarge = cloudImageLarge;
        this.cloudImageSmall = cloudImageSmall;
        this.confettiAnimation = confettiAnimation;
        this.description = description;
        this.doneButton = doneButton;
        this.endGuide = endGuide;
        this.startGuide = startGuide;
        this.successImage = successImage;
        this.title = title;
        this.topGuide = topGuide;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so a non-null parent supplies layout params only, then
     * attaches by hand; parent must be non-null when attachToParent is true, because addView is
     * called on it directly.
     */
    @NonNull
    public static EndOfTrialIxteLixStartedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.end_of_trial_team_trial_started_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view in a fixed order, recording its ID in id first; the first null breaks out
     * to the throw. If cloud_image_small and title are both absent, the message names
     * cloud_image_small since it is checked earlier.
     */
    @NonNull
    public static EndOfTrialIxteLixStartedBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID so a missing view can be reported by name.
        int id;
        // Breaking out of this labelled block skips the return, so the exception below runs only
        // on a missing view.
        missingId: {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.bottom_panel;
            ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_panel);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.cloud_image_large;
            SimpleDraweeView cloudImageLarge = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.cloud_image_large);
            if (cloudImageLarge == null) {
                break missingId;
            }

            id = R.id.cloud_image_small;
            SimpleDraweeView cloudImageSmall = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.cloud_image_small);
            if (cloudImageSmall == null) {
                break missingId;
            }

            id = R.id.confetti_animation;
            LottieAnimationView confettiAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.confetti_animation);
            if (confettiAnimation == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
                break missingId;
            }

            id = R.id.done_button;
            MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.done_button);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.success_image;
            SimpleDraweeView successImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.success_image);
            if (successImage == null) {
                break missingId;
            }

            // Written with the fully qualified name of the same R class imported above, so the
            // lookup is no different from the others.
            id = com.server.auditor.ssh.client.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide);
            if (topGuide == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the root cast fails with
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new EndOfTrialIxteLixStartedBinding((ConstraintLayout) rootView, bottomDivider,
                    bottomPanel, cloudImageLarge, cloudImageSmall, confettiAnimation, description,
                    doneButton, endGuide, startGuide, successImage, title, topGuide);
        }
        // getResourceName turns the numeric ID into package:type/entry form, so a missing done
        // button gives a message ending in id/done_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
