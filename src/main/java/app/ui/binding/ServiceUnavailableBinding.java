/*
 * Binds the views of the introductory_offer_service_unavailable_screen layout: a title, a
 * description, an image, retry and cancel buttons, a divider and four guidelines. inflate inflates
 * the layout with the parent supplying layout parameters, adds it to the parent only when asked,
 * and passes it to bind. bind requires every one of the ten views, checks them in a fixed nested
 * order, and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class ServiceUnavailableBinding {

    /**
     * Held as a plain View, so any widget type under bottom_divider satisfies the lookup.
     */
    public final View bottomDivider;
    public final Guideline bottomGuide;
    public final MaterialButton cancelButton;
    public final TextView description;
    public final Guideline endGuide;
    public final MaterialButton retryButton;
    public final Guideline startGuide;
    public final AppCompatImageView successImage;
    public final TextView title;
    public final Guideline topGuide;
    private final ConstraintLayout rootView;

    /**
     * Arguments map to fields in declaration order, except the root, which comes first. Two
     * TextViews, two MaterialButtons and four Guidelines share types, so swapping same-typed
     * arguments would compile and bind the wrong view.
     */
    private ServiceUnavailableBinding(ConstraintLayout constraintLayout,
            View view,
            Guideline guideline,
            MaterialButton materialButton,
            TextView textView,
            Guideline guideline2,
            MaterialButton materialButton2,
            Guideline guideline3,
            AppCompatImageView appCompatImageView,
            TextView textView2,
            Guideline guideline4) {
        this.rootView = constraintLayout;
        this.bottomDivider = view;
        this.bottomGuide = guideline;
        this.cancelButton = materialButton;
        this.description = textView;
        this.endGuide = guideline2;
        this.retryButton = materialButton2;
        this.startGuide = guideline3;
        this.successImage = appCompatImageView;
        this.title = textView2;
        this.topGuide = guideline4;
    }

    public static ServiceUnavailableBinding bind(View view) {
        // The id of the first missing view is reported
        int id = R.id.bottom_divider;
        // Each step sets id before its lookup. When a lookup returns null, the nested ifs fall
        // through to the throw with id naming that view.
        View find = ViewBindings.findChildViewById(view, id);
        if (find != null) {
            id = R.id.bottom_guide;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (guideline != null) {
                id = R.id.cancel_button;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (materialButton != null) {
                    id = R.id.description;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.end_guide;
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guideline2 != null) {
                            id = R.id.retry_button;
                            // retry_button and cancel_button are both MaterialButton; which field
                            // a button lands in depends only on the id it was found by.
                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                            if (materialButton2 != null) {
                                id = R.id.start_guide;
                                Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, id);
                                if (guideline3 != null) {
                                    id = R.id.success_image;
                                    // Found by the success_image id and exposed as successImage.
                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (appCompatImageView != null) {
                                        // This qualified R is the same class as the imported one,
                                        // so title resolves like the other ids.
                                        id = com.server.auditor.ssh.client.R.id.title;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView2 != null) {
                                            id = R.id.top_guide;
                                            // top_guide is last; when it is present, all ten
                                            // checks have passed and the binding is built.
                                            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, id);
                                            if (guideline4 != null) {
                                                return new ServiceUnavailableBinding((ConstraintLayout) view, find,
                                                        guideline, materialButton, textView, guideline2, materialButton2,
                                                        guideline3, appCompatImageView, textView2, guideline4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if description and every view after it are absent, the chain stops at
        // description. id names description rather than any later view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ServiceUnavailableBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated detached and added by hand when attachToParent is true, so bind
        // runs on the same root either way.
        View inflate = layoutInflater.inflate(R.layout.introductory_offer_service_unavailable_screen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
