/*
 * Inflates logout_confirmation_screen, or wraps a root already inflated, and resolves its back
 * image view and logout button under a LinearLayout root. Its single inflate takes the parent and
 * attach flag and then passes the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of logout_confirmation_screen. Every view is required, so every
 * field is non-null after bind.
 */
public final class LogoutConfirmationScreenBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by back_button but typed as AppCompatImageView, so a view of another class under
     * that id fails with ClassCastException at the lookup.
     */
    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final MaterialButton logoutButton;

    private LogoutConfirmationScreenBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton, @NonNull MaterialButton logoutButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.logoutButton = logoutButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogoutConfirmationScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true and a null parent, addView throws. With false, the root comes
        // back detached whatever the parent.
        View root = inflater.inflate(R.layout.logout_confirmation_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first ID that comes back null.
     */
    @NonNull
    public static LogoutConfirmationScreenBinding bind(@NonNull View rootView) {
        // Reassigned just before each lookup, so a break leaves it on the failing id. If
        // back_button exists and logout_button does not, id ends as R.id.logout_button.
        int id;
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.logout_button;
            MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            // The LinearLayout cast comes after both lookups, so a root of another class fails
            // here with ClassCastException.
            return new LogoutConfirmationScreenBinding((LinearLayout) rootView, backButton, logoutButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
