/*
 * Binds an inflated screen holding a WebView, a loading section with a progress wheel and title, a
 * network-error section with an image and subtitle, two plain views and a guideline to typed
 * fields. inflate creates the tree unattached, optionally adds it to the parent, and calls bind.
 * bind checks all ten views in a fixed order and either builds the instance or throws naming the
 * first missing one, so every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

/**
 * The constructor is private, so every instance comes from bind after all ten lookups succeeded.
 */
public final class ProductBoardLayoutBinding {
    /**
     * The tree's top view, cast from the View passed to bind; getRoot returns this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backgroundCircleGradient;

    @NonNull
    public final View centerAnchor;

    /**
     * Found under the ID guide1, so an error for it names guide1 rather than the field name.
     */
    @NonNull
    public final Guideline guide;

    @NonNull
    public final ConstraintLayout loadingLayout;

    @NonNull
    public final MaterialTextView loadingTitle;

    @NonNull
    public final SimpleDraweeView mailSentImage;

    @NonNull
    public final ConstraintLayout networkErrorLayout;

    /**
     * A plain WebView found like any other child; bind only locates it and sets nothing on it.
     */
    @NonNull
    public final WebView productBoardWebView;

    /**
     * Typed as ProgressWheel from a third-party library, so bind throws ClassCastException if the
     * layout places another view type under this ID.
     */
    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Only stores references; bind has already rejected null for each argument.
     */
    private ProductBoardLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundCircleGradient, @NonNull View centerAnchor,
            @NonNull Guideline guide, @NonNull ConstraintLayout loadingLayout,
            @NonNull MaterialTextView loadingTitle, @NonNull SimpleDraweeView mailSentImage,
            @NonNull ConstraintLayout networkErrorLayout, @NonNull WebView productBoardWebView,
            @NonNull ProgressWheel progressWheel, @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.backgroundCircleGradient = backgroundCircleGradient;
        this.centerAnchor = centerAnchor;
        this.guide = guide;
        this.loadingLayout = loadingLayout;
        this.loadingTitle = loadingTitle;
        this.mailSentImage = mailSentImage;
        this.networkErrorLayout = networkErrorLayout;
        this.productBoardWebView = productBoardWebView;
        this.progressWheel = progressWheel;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so a non-null parent only supplies layout params, then
     * attaches by hand; parent must be non-null when attachToParent is true, because addView is
     * called on it.
     */
    @NonNull
    public static ProductBoardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_board_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step writes its ID to id before the lookup, so the first null breaks to the throw with
     * that ID. If loading_layout and the web view are both missing, loading_layout is reported
     * because it is checked earlier.
     */
    @NonNull
    public static ProductBoardLayoutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID so a missing view can be reported by name.
        int id;
        // Breaking out of this labelled block skips the return, so the exception runs only when a
        // lookup came back null.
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

            id = R.id.guide1;
            Guideline guide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guide1);
            if (guide == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.loading_layout);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.loading_title;
            MaterialTextView loadingTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.loading_title);
            if (loadingTitle == null) {
                break missingId;
            }

            id = R.id.mail_sent_image;
            SimpleDraweeView mailSentImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, R.id.mail_sent_image);
            if (mailSentImage == null) {
                break missingId;
            }

            id = R.id.network_error_layout;
            ConstraintLayout networkErrorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.network_error_layout);
            if (networkErrorLayout == null) {
                break missingId;
            }

            id = R.id.product_board_web_view;
            WebView productBoardWebView = (WebView) ViewBindings.findChildViewById(rootView, R.id.product_board_web_view);
            if (productBoardWebView == null) {
                break missingId;
            }

            id = R.id.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, R.id.progress_wheel);
            if (progressWheel == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only when all ten views were found; the root cast throws ClassCastException
            // if the top view is not a ConstraintLayout.
            return new ProductBoardLayoutBinding((ConstraintLayout) rootView,
                    backgroundCircleGradient, centerAnchor, guide, loadingLayout, loadingTitle,
                    mailSentImage, networkErrorLayout, productBoardWebView, progressWheel,
                    subtitleText);
        }
        // getResourceName turns the numeric ID into package:type/entry form, so a missing web view
        // gives a message ending in id/product_board_web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
