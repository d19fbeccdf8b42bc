/*
 * Gives typed access to a LinearLayout container, a done button and a message text view inside a
 * ConstraintLayout root. Both inflate overloads create the tree and pass it to bind, which looks
 * the three views up in order and throws on the first one that is absent. The returned object only
 * keeps references to those views and does not configure them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class TeamSuccessfullyDeactivatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView message;

  private TeamSuccessfullyDeactivatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull MaterialButton doneButton,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.doneButton = doneButton;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamSuccessfullyDeactivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamSuccessfullyDeactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call. When attachToParent is true, the root is added to
    // parent afterwards, so inflate always returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.team_successfully_deactivated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamSuccessfullyDeactivatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order bottom_container, done_button, message. The first null breaks
      // out, so only one missing id is reported even if several are absent.
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's top element to be a ConstraintLayout; any other
      // type throws ClassCastException here.
      return new TeamSuccessfullyDeactivatedBinding((ConstraintLayout) rootView, bottomContainer,
          doneButton, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
