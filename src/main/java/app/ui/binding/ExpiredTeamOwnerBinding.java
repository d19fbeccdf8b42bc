/*
 * Holds the renew and logout buttons of expired_team_owner_screen under their LinearLayout root.
 * Unlike the other bindings here, it implements no interface and offers only the three-argument
 * inflate. Every caller therefore passes a parent (null allowed) and the attach flag explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of expired_team_owner_screen. Every view is required, so every
 * field is non-null after bind.
 */
public final class ExpiredTeamOwnerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton renewButton;

    @NonNull
    public final MaterialButton logoutButton;

    private ExpiredTeamOwnerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton renewButton, @NonNull MaterialButton logoutButton) {
        this.rootView = rootView;
        this.renewButton = renewButton;
        this.logoutButton = logoutButton;
    }

    /**
     * Plain accessor. With no interface behind the class, this is not an override, and callers
     * reach the root only through this type.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpiredTeamOwnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so attaching happens at most once,
        // below. attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.expired_team_owner_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first ID that comes back null.
     */
    @NonNull
    public static ExpiredTeamOwnerBinding bind(@NonNull View rootView) {
        int id;
        // renew_button is checked before logout_button. If both are missing, the message names
        // renew_button only, and logout_button's absence shows up once the first is restored.
        missingId: {
            id = R.id.renew_button;
            MaterialButton renewButton = ViewBindings.findChildViewById(rootView, id);
            if (renewButton == null) {
                break missingId;
            }

            id = R.id.logout_button;
            MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            return new ExpiredTeamOwnerBinding((LinearLayout) rootView, renewButton, logoutButton);
        }
        // The int ID left in id is converted to its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
