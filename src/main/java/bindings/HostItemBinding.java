/*
 * Gives typed access to the host_item layout: a ConstraintLayout root with details and title
 * TextViews and an os_icon child held as a plain View. The inflate overloads inflate the layout
 * and pass its root to bind. bind finds each child by ID and only then calls the private
 * constructor. If any child is absent, it throws a NullPointerException naming that ID.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class HostItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final View osIcon;

  @NonNull
  public final TextView title;

  private HostItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView details,
      @NonNull View osIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.osIcon = osIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs; when
    // attaching is asked for, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.host_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order details, os_icon, title, and the first null breaks out of this
    // block with id set to that view's ID.
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.os_icon;
      // Looked up as a plain View, so any view type carrying os_icon satisfies the binding.
      View osIcon = ViewBindings.findChildViewById(rootView, id);
      if (osIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HostItemBinding((ConstraintLayout) rootView, details, osIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
