/*
 * Holds typed references to the views of the crypto landing layout so callers skip repeated
 * lookups. inflate builds the layout from new_crypto_landing_fragment_layout and passes the result
 * to bind. bind looks up seven child ids in turn. It either builds the instance or throws a
 * NullPointerException naming the first id it failed to find. Callers then reach the root through
 * getRoot and the children through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the
 * view tree it was created from.
 */
public final class CryptoLandingBinding {
    public final View bottomDivider;
    public final MaterialButton doItLaterButton;
    public final MaterialButton enableButton;
    public final SimpleDraweeView landingImage;
    public final AppCompatTextView landingMessage;
    private final ConstraintLayout rootView;
    public final ScrollView scrollView;
    public final AppCompatTextView title;

    private CryptoLandingBinding(ConstraintLayout view, View view2, MaterialButton materialButton, MaterialButton materialButton2, SimpleDraweeView simpleDraweeView, AppCompatTextView textView, ScrollView scrollView, AppCompatTextView textView2) {
        this.rootView = view;
        this.bottomDivider = view2;
        this.doItLaterButton = materialButton;
        this.enableButton = materialButton2;
        this.landingImage = simpleDraweeView;
        this.landingMessage = textView;
        this.scrollView = scrollView;
        this.title = textView2;
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches the children of view
     * rather than view itself, so the root's own id plays no part. The checks run in a fixed order
     * and stop at the first null.
     */
    public static CryptoLandingBinding bind(View view) {
        String str;
        // id is overwritten before each lookup, so when a check fails it still holds the id that
        // was missing, for the message below.
        int id = R.id.bottom_divider;
        View findViewById = ViewBindings.findChildViewById(view, id);
        if (findViewById != null) {
            id = R.id.do_it_later_button;
            MaterialButton findViewById2 = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (findViewById2 != null) {
                id = R.id.enable_button;
                MaterialButton findViewById3 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (findViewById3 != null) {
                    id = R.id.landing_image;
                    SimpleDraweeView findViewById4 = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
                    if (findViewById4 != null) {
                        id = R.id.landing_message;
                        AppCompatTextView findViewById5 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (findViewById5 != null) {
                            id = R.id.scroll_view;
                            ScrollView findViewById6 = (ScrollView) ViewBindings.findChildViewById(view, id);
                            if (findViewById6 != null) {
                                id = com.server.auditor.ssh.client.R.id.title;
                                AppCompatTextView findViewById7 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (findViewById7 != null) {
                                    // The root is cast to ConstraintLayout; a root of another type
                                    // gives a ClassCastException here rather than the
                                    // NullPointerException below.
                                    return new CryptoLandingBinding((ConstraintLayout) view, findViewById, findViewById2, findViewById3, findViewById4, findViewById5, findViewById6, findViewById7);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name; for example, a layout without landing_message fails with that id's full
        // name in the message.
        str = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * The inflater gets the parent so its layout params apply to the new root, but attachToRoot is
     * false. Attaching is done here only when z is true, and then viewGroup must be non-null.
     */
    public static CryptoLandingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.new_crypto_landing_fragment_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
