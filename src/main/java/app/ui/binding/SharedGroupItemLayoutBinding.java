/*
 * Binds the shared_group_item_layout layout to three child views and its ConstraintLayout root,
 * which is also exposed as container. bind casts the root first, then finds footer_text,
 * header_text and swivel_check in that order, throwing a NullPointerException that names the first
 * ID not found.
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

import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class SharedGroupItemLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView; bind passes the cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final AppCompatImageView swivelCheck;

    private SharedGroupItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull AppCompatTextView footerText,
            @NonNull AppCompatTextView headerText, @NonNull AppCompatImageView swivelCheck) {
        this.rootView = rootView;
        this.container = container;
        this.footerText = footerText;
        this.headerText = headerText;
        this.swivelCheck = swivelCheck;
    }

    /**
     * Named getRoot, where the other bindings in this package use getRootView, so callers must use
     * this name.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SharedGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root for bind. With attachToParent true,
        // parent must be non-null since addView is called on it.
        View root = inflater.inflate(R.layout.shared_group_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SharedGroupItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when all children exist. id is still unassigned at this
            // point, but no break can happen before the first lookup sets it.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.footer_text;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.header_text;
            AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.swivel_check;
            AppCompatImageView swivelCheck = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (swivelCheck == null) {
                break missingId;
            }

            return new SharedGroupItemLayoutBinding(container, container, footerText,
                    headerText, swivelCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
