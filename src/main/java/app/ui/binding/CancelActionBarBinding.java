/*
 * Binds the cancel action bar layout, whose only required child is an AppCompatImageView with ID
 * cancel_button. inflate builds the tree and passes its root to bind. bind looks the image up and
 * wraps root and image in a new instance, or throws a NullPointerException naming the ID if it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class CancelActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  private CancelActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the layout's root layout_ attributes have no
    // parent to apply to and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, comes back for bind; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cancel_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelActionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a ConstraintLayout.
      return new CancelActionBarBinding((ConstraintLayout) rootView, cancelButton);
    }
    // getResourceName turns the numeric ID into a readable name of the form
    // package:id/cancel_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
