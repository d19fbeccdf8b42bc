/*
 * Binds success_credentials_sharing, a ConstraintLayout with a done button, four TextViews and a
 * RecyclerView, into final public fields. inflate creates the tree and passes its root to bind.
 * bind checks the six IDs in order and throws NullPointerException with the resource name of the
 * first absent one. IDs such as title and recycler_view are looked up only under this root, so
 * views with the same IDs in other layouts do not interfere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class SuccessCredentialsSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView hostsCount;

  @NonNull
  public final TextView messageView;

  /**
   * A RecyclerView handle only; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private SuccessCredentialsSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton doneButton, @NonNull TextView groupName, @NonNull TextView hostsCount,
      @NonNull TextView messageView, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.groupName = groupName;
    this.hostsCount = hostsCount;
    this.messageView = messageView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessCredentialsSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessCredentialsSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // still returning the inflated root that bind needs.
    View root = inflater.inflate(R.layout.success_credentials_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessCredentialsSharingBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: with group_name and title both missing, group_name is
    // named because it is checked second and the block exits there.
    missingId: {
      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.hosts_count;
      TextView hostsCount = ViewBindings.findChildViewById(rootView, id);
      if (hostsCount == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is the last step, so a tree with the wrong root class still runs every
      // lookup before failing with ClassCastException.
      return new SuccessCredentialsSharingBinding((ConstraintLayout) rootView, doneButton,
          groupName, hostsCount, messageView, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
