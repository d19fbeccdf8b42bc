/*
 * Gives typed access to the views of an info screen: a logo, a masked background image, a title, a
 * description and a learn-more button framed by four guidelines. inflate builds the layout
 * detached, attaches it if asked and passes it to bind. bind demands nine children and throws an
 * exception naming the first one that is absent. Two more views, a bottom view and a content
 * layout, are fetched without a check and may be null. The root is kept as a plain View, so no
 * root type is enforced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class MultikeyUnavailableInfoBinding {

    /**
     * Typed as View because bind never casts the root; getRoot returns it as is.
     */
    private final View rootView;

    public final Guideline bottomGuideline;

    /**
     * May be null, since bind stores the lookup result unchecked; callers need a null check before
     * touching it.
     */
    public final View bottomView;

    /**
     * Also nullable, for the same reason as bottomView.
     */
    public final ConstraintLayout contentLayout;

    public final MaterialButton learnMoreButton;

    public final Guideline leftGuideline;

    public final AppCompatImageView maskBackground;

    public final AppCompatTextView multikeyDescription;

    public final AppCompatTextView multikeyTitle;

    public final Guideline rightGuideline;

    public final AppCompatImageView sharingModeLogo;

    public final Guideline topGuideline;

    /**
     * Takes the views in field declaration order. Guidelines appear four times and image views
     * twice here, so the argument order in bind is what keeps each field on the right view.
     */
    private MultikeyUnavailableInfoBinding(
            View view,
            Guideline guideline,
            View view2,
            ConstraintLayout constraintLayout,
            MaterialButton materialButton,
            Guideline guideline2,
            AppCompatImageView appCompatImageView,
            AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2,
            Guideline guideline3,
            AppCompatImageView appCompatImageView2,
            Guideline guideline4
    ) {
        this.rootView = view;
        this.bottomGuideline = guideline;
        this.bottomView = view2;
        this.contentLayout = constraintLayout;
        this.learnMoreButton = materialButton;
        this.leftGuideline = guideline2;
        this.maskBackground = appCompatImageView;
        this.multikeyDescription = appCompatTextView;
        this.multikeyTitle = appCompatTextView2;
        this.rightGuideline = guideline3;
        this.sharingModeLogo = appCompatImageView2;
        this.topGuideline = guideline4;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in id order, and id is updated before each checked lookup. The optional pair is
     * read right after bottom_guideline and does not touch id, so if learn_more_button is then
     * missing, the message still names learn_more_button, which was set just before its lookup.
     */
    public static MultikeyUnavailableInfoBinding bind(View view) {
        int id = R.id.bottom_guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.bottom_guideline);
        if (guideline != null) {
            // bottom_view and content_layout are optional in this layout
            View bottomView = ViewBindings.findChildViewById(view, R.id.bottom_view);
            // An absent content_layout yields null rather than an exception, but a view with that
            // id that is not a ConstraintLayout would fail the cast.
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
            id = R.id.learn_more_button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.learn_more_button);
            if (materialButton != null) {
                id = R.id.left_guideline;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.left_guideline);
                if (guideline2 != null) {
                    id = R.id.mask_background;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.mask_background);
                    if (appCompatImageView != null) {
                        id = R.id.multikey_description;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.multikey_description);
                        if (appCompatTextView != null) {
                            id = R.id.multikey_title;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.multikey_title);
                            if (appCompatTextView2 != null) {
                                id = R.id.right_guideline;
                                Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.right_guideline);
                                if (guideline3 != null) {
                                    id = R.id.sharing_mode_logo;
                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.sharing_mode_logo);
                                    if (appCompatImageView2 != null) {
                                        id = R.id.top_guideline;
                                        Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.top_guideline);
                                        if (guideline4 != null) {
                                            // Reached only when all nine required lookups succeed;
                                            // the two optional views are passed through even when
                                            // null.
                                            return new MultikeyUnavailableInfoBinding(view, guideline, bottomView, constraintLayout, materialButton, guideline2, appCompatImageView, appCompatTextView, appCompatTextView2, guideline3, appCompatImageView2, guideline4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the last id assigned, which is the first
        // required view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * attachToParent true with a null viewGroup would fail at addView. Inflating with the parent
     * but attachToRoot false still lets the root take layout parameters from that parent.
     */
    public static MultikeyUnavailableInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_multikey_unavailable_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
