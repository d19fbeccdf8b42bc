/*
 * Binds the quick_import_option_container_holder layout to its label and logo views and its
 * ConstraintLayout root. bind finds label, then logo, and throws a NullPointerException naming the
 * first ID not found; only after both are found does it build the instance through the private
 * constructor.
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

import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class QuickImportOptionContainerHolderBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final AppCompatImageView logo;

    /**
     * Refers to the same ConstraintLayout object as rootView, because bind passes the root for
     * both, so changes made through either field affect one view.
     */
    @NonNull
    public final ConstraintLayout container;

    private QuickImportOptionContainerHolderBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView label, @NonNull AppCompatImageView logo,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.label = label;
        this.logo = logo;
        this.container = container;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static QuickImportOptionContainerHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root for bind. With attachToParent true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.quick_import_option_container_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickImportOptionContainerHolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.logo;
            AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            // The root itself serves as container, so container has no ID lookup and cannot
            // trigger the missing-view error. The cast throws ClassCastException if the root is
            // not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;
            return new QuickImportOptionContainerHolderBinding(container, label, logo, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
