/*
 * Binds an inflated screen of a title, a description, an image, one button and four guidelines to
 * typed fields. inflate creates the tree unattached, optionally adds it to the parent, and calls
 * bind. bind checks the eight views in a fixed order, returning a full instance or throwing with
 * the name of the first missing one, so no field of an instance is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so every instance comes from bind after all eight lookups have
 * succeeded.
 */
public final class IntroductoryOfferBeforeSurveyBinding {
    /**
     * The tree's top view, cast from the View given to bind; getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final TextView description;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final MaterialButton startSetupButton;

    /**
     * Typed as AppCompatImageView here, so bind throws ClassCastException if the layout uses
     * another image view type under this ID.
     */
    @NonNull
    public final AppCompatImageView successImage;

    @NonNull
    public final TextView title;

    @NonNull
    public final Guideline topGuide;

    /**
     * Only stores references; bind has already ruled out null for each argument.
     */
    private IntroductoryOfferBeforeSurveyBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuide, @NonNull TextView description,
            @NonNull Guideline endGuide, @NonNull Guideline startGuide,
            @NonNull MaterialButton startSetupButton, @NonNull AppCompatImageView successImage,
            @NonNull TextView title, @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.description = description;
        this.endGuide = endGuide;
        this.startGuide = startGuide;
        this.startSetupButton = startSetupButton;
        this.successImage = successImage;
        this.title = title;
        this.topGuide = topGuide;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so a non-null parent only supplies layout params, then
     * attaches by hand; parent must be non-null when attachToParent is true, since addView is
     * called on it.
     */
    @NonNull
    public static IntroductoryOfferBeforeSurveyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.introductory_offer_before_survey_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step writes its ID to id before the lookup, so the first null breaks out with that ID
     * ready for the message. If both description and title are missing, description is reported
     * because it is checked first.
     */
    @NonNull
    public static IntroductoryOfferBeforeSurveyBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.bottom_guide;
            Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guide);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
            if (description == null) {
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

            id = R.id.start_setup_button;
            MaterialButton startSetupButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.start_setup_button);
            if (startSetupButton == null) {
                break missingId;
            }

            id = R.id.success_image;
            AppCompatImageView successImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.success_image);
            if (successImage == null) {
                break missingId;
            }

            // Uses the fully qualified name of the same imported R class, so it resolves like
            // every other ID here.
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

            // Reached only when all eight views were found; the root cast throws
            // ClassCastException if the top view is not a ConstraintLayout.
            return new IntroductoryOfferBeforeSurveyBinding((ConstraintLayout) rootView, bottomGuide,
                    description, endGuide, startGuide, startSetupButton, successImage, title,
                    topGuide);
        }
        // getResourceName turns the numeric ID into package:type/entry form, so a missing button
        // gives a message ending in id/start_setup_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
