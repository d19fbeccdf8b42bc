/*
 * Gives typed access to one bucket list item whose root is a LinearLayout: a flip-animation
 * container, a checker image, a clickable layout, a header text and an icon image. inflate builds
 * the item from its layout resource and passes the new root to bind. bind looks up each required
 * child in order and either returns the binding or throws, naming the first missing id. getRoot
 * returns the root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class BucketsRecyclerItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout checkLayoutFlipAnimation;

    @NonNull
    public final ImageView checkerImage;

    @NonNull
    public final LinearLayout clickableLayout;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ImageView iconImage;

    private BucketsRecyclerItemBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout checkLayoutFlipAnimation, @NonNull ImageView checkerImage,
            @NonNull LinearLayout clickableLayout, @NonNull TextView headerText,
            @NonNull ImageView iconImage) {
        this.rootView = rootView;
        this.checkLayoutFlipAnimation = checkLayoutFlipAnimation;
        this.checkerImage = checkerImage;
        this.clickableLayout = clickableLayout;
        this.headerText = headerText;
        this.iconImage = iconImage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BucketsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater.inflate with true returns the
        // parent instead of the inflated view, and bind needs the item's own root. Passing parent
        // still lets the inflater build layout params from it.
        View root = inflater.inflate(R.layout.buckets_recycler_item, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, so parent must be non-null whenever attachToParent is
            // true, otherwise this call throws NullPointerException.
            parent.addView(root);
        }
        // bind runs after the optional attach, so if a child is missing, the root has already been
        // added to parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static BucketsRecyclerItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null. With checkerImage and
            // icon_image both absent, the message names only checkerImage.
            id = R.id.checkLayoutFlipAnimation;
            RelativeLayout checkLayoutFlipAnimation = ViewBindings.findChildViewById(rootView, id);
            if (checkLayoutFlipAnimation == null) {
                break missingId;
            }

            id = R.id.checkerImage;
            ImageView checkerImage = ViewBindings.findChildViewById(rootView, id);
            if (checkerImage == null) {
                break missingId;
            }

            id = R.id.clickable_layout;
            LinearLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
            if (clickableLayout == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The root itself is cast rather than looked up. A root of another class throws
            // ClassCastException here, after all the lookups have passed.
            return new BucketsRecyclerItemBinding((LinearLayout) rootView,
                    checkLayoutFlipAnimation, checkerImage, clickableLayout, headerText, iconImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
