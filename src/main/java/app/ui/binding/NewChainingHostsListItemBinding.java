/*
 * Binds the new_chaining_hosts_list_item layout to four typed view fields plus its
 * ConstraintLayout root. inflate creates the views and passes the root to bind. bind looks up
 * host_icon, host_icon_background, host_title and remove_host_button in that order, stops at the
 * first one not found and throws a NullPointerException that names it. The private constructor
 * runs only when all four are present, so every public field on a returned instance holds a found
 * view.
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

public final class NewChainingHostsListItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView hostIcon;

    @NonNull
    public final AppCompatImageView hostIconBackground;

    @NonNull
    public final AppCompatTextView hostTitle;

    @NonNull
    public final AppCompatImageView removeHostButton;

    private NewChainingHostsListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView hostIcon, @NonNull AppCompatImageView hostIconBackground,
            @NonNull AppCompatTextView hostTitle, @NonNull AppCompatImageView removeHostButton) {
        this.rootView = rootView;
        this.hostIcon = hostIcon;
        this.hostIconBackground = hostIconBackground;
        this.hostTitle = hostTitle;
        this.removeHostButton = removeHostButton;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static NewChainingHostsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false yields the item's own root for bind. If attachToParent
        // is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.new_chaining_hosts_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewChainingHostsListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so a break leaves it naming the missing view. For
            // example, if host_title is absent, host_icon and host_icon_background are found, the
            // block breaks, and the message reports host_title.
            id = R.id.host_icon;
            AppCompatImageView hostIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (hostIcon == null) {
                break missingId;
            }

            id = R.id.host_icon_background;
            AppCompatImageView hostIconBackground = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (hostIconBackground == null) {
                break missingId;
            }

            id = R.id.host_title;
            AppCompatTextView hostTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hostTitle == null) {
                break missingId;
            }

            id = R.id.remove_host_button;
            AppCompatImageView removeHostButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (removeHostButton == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups pass; another root
            // type throws ClassCastException.
            return new NewChainingHostsListItemBinding((ConstraintLayout) rootView, hostIcon,
                    hostIconBackground, hostTitle, removeHostButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
