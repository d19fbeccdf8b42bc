/*
 * Binds a small selector view with an icon, a vault name text and a triangle image, all inside one
 * ConstraintLayout. inflate creates it detached, attaches it on request and calls bind. bind
 * requires three children and throws an exception naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SharingModeSelectorBinding {

    private final ConstraintLayout rootView;

    public final AppCompatImageView icon;

    public final AppCompatTextView vaultName;

    /**
     * The same object as the root: bind passes the root for both rootView and vaultNameLayout, and
     * it is not looked up as a child.
     */
    public final ConstraintLayout vaultNameLayout;

    /**
     * Bound from the id vault_triangle, not from an id matching the field name.
     */
    public final AppCompatImageView vaultNameTriangle;

    private SharingModeSelectorBinding(
            ConstraintLayout constraintLayout,
            AppCompatImageView appCompatImageView,
            AppCompatTextView appCompatTextView,
            ConstraintLayout constraintLayout2,
            AppCompatImageView appCompatImageView2
    ) {
        this.rootView = constraintLayout;
        this.icon = appCompatImageView;
        this.vaultName = appCompatTextView;
        this.vaultNameLayout = constraintLayout2;
        this.vaultNameTriangle = appCompatImageView2;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SharingModeSelectorBinding bind(View view) {
        int id = R.id.icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (appCompatImageView != null) {
            id = com.server.auditor.ssh.client.R.id.vault_name;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                    com.server.auditor.ssh.client.R.id.vault_name);
            if (appCompatTextView != null) {
                // Cast before the vault_triangle lookup, so a root of another type throws
                // ClassCastException here and the triangle is never looked up.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = com.server.auditor.ssh.client.R.id.vault_triangle;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view,
                        com.server.auditor.ssh.client.R.id.vault_triangle);
                if (appCompatImageView2 != null) {
                    return new SharingModeSelectorBinding(constraintLayout, appCompatImageView, appCompatTextView, constraintLayout, appCompatImageView2);
                }
            }
        }
        // For example, if icon is found but vault_name is not, id holds R.id.vault_name and the
        // message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passing a null viewGroup with attachToParent false is allowed; the root then has no parent
     * layout parameters.
     */
    public static SharingModeSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(com.server.auditor.ssh.client.R.layout.sharing_mode_selector_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
