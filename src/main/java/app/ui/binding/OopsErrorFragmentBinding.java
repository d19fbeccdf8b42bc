/*
 * Binds an inflated screen of an image, two text views, a close image, a retry button, two plain
 * views and a guideline to typed fields. inflate creates the tree unattached, optionally adds it
 * to the parent, and calls bind. bind checks all eight views in a fixed order, returning a full
 * instance or throwing with the name of the first missing one, so no field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so instances exist only after bind has found every view.
 */
public final class OopsErrorFragmentBinding {
    /**
     * The tree's top view, cast from the View given to bind; getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backgroundCircleGradient;

    @NonNull
    public final View centerAnchor;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * Looked up under the ID guide1, so a missing guideline is reported by that name, not by the
     * field name.
     */
    @NonNull
    public final Guideline guide;

    @NonNull
    public final SimpleDraweeView mailSentImage;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Only stores references; bind has already rejected null for every argument.
     */
    private OopsErrorFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundCircleGradient, @NonNull View centerAnchor,
            @NonNull AppCompatImageView closeButton, @NonNull Guideline guide,
            @NonNull SimpleDraweeView mailSentImage, @NonNull MaterialButton retryButton,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.backgroundCircleGradient = backgroundCircleGradient;
        this.centerAnchor = centerAnchor;
        this.closeButton = closeButton;
        this.guide = guide;
        this.mailSentImage = mailSentImage;
        this.retryButton = retryButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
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
    public static OopsErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.oops_error_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step records its ID in id before looking, so the first null breaks out with the right
     * name at hand. If close_button and title_text are both absent, close_button is reported
     * because it comes first.
     */
    @NonNull
    public static OopsErrorFragmentBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.background_circle_gradient;
            View backgroundCircleGradient = ViewBindings.findChildViewById(rootView, R.id.background_circle_gradient);
            if (backgroundCircleGradient == null) {
                break missingId;
            }

            id = R.id.center_anchor;
            View centerAnchor = ViewBindings.findChildViewById(rootView, R.id.center_anchor);
            if (centerAnchor == null) {
                break missingId;
            }

            id = R.id.close_button;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.close_button);
            if (closeButton == null) {
                break missingId;
            }

            // The one place where the ID differs from the field name; renaming either side means
            // keeping this lookup in step with the layout.
            id = R.id.guide1;
            Guideline guide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guide1);
            if (guide == null) {
                break missingId;
            }

            id = R.id.mail_sent_image;
            SimpleDraweeView mailSentImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.mail_sent_image);
            if (mailSentImage == null) {
                break missingId;
            }

            id = R.id.retry_button;
            MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.retry_button);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root cast throws
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new OopsErrorFragmentBinding((ConstraintLayout) rootView, backgroundCircleGradient,
                    centerAnchor, closeButton, guide, mailSentImage, retryButton, subtitleText,
                    titleText);
        }
        // getResourceName gives package:type/entry form, so a missing retry button yields a
        // message ending in id/retry_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
