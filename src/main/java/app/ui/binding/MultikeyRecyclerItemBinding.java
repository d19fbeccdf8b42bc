/*
 * Binds an inflated item of an icon and two text views inside a ConstraintLayout to typed fields.
 * inflate creates the tree unattached, optionally adds it to the parent, then calls bind, which
 * checks the three child views in order and throws naming the first missing one.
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
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class MultikeyRecyclerItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root itself, not a child: bind casts rootView into this field, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout itemContainer;

    @NonNull
    public final AppCompatImageView itemIcon;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView title;

    private MultikeyRecyclerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemContainer, @NonNull AppCompatImageView itemIcon,
            @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.itemIcon = itemIcon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultikeyRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so a non-null parent only supplies layout params;
        // parent must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.multikey_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultikeyRecyclerItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view ID so a missing view can be reported by name.
        int id;
        missingId: {
            // Needs no lookup and cannot be missing, so id is not set for it; a
            // non-ConstraintLayout root fails here with ClassCastException.
            ConstraintLayout itemContainer = (ConstraintLayout) rootView;

            // Only the three children are checked; if subtitle and title are both absent, subtitle
            // is named because it is looked up first.
            id = R.id.item_icon;
            AppCompatImageView itemIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.item_icon);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
            if (subtitle == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.title);
            if (title == null) {
                break missingId;
            }

            // Passes rootView twice, once as the root and once as itemContainer, so both fields
            // point at one view.
            return new MultikeyRecyclerItemBinding((ConstraintLayout) rootView, itemContainer,
                    itemIcon, subtitle, title);
        }
        // getResourceName gives the package:type/entry form, so a missing icon yields a message
        // ending in id/item_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
