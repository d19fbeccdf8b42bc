/*
 * Binds a ConstraintLayout root together with a LinearLayout container and a done button found
 * inside it. Inflating and wrapping an existing tree both end in bind. bind returns an instance
 * only when both children exist and otherwise throws with the missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class ThanksForPurchaseSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final MaterialButton doneButton;

  private ThanksForPurchaseSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull MaterialButton doneButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThanksForPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThanksForPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the inflater only borrows the parent for layout parameters. addView below
    // attaches on request, so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.thanks_for_purchase_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThanksForPurchaseSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottom_container is checked first. If it is missing, done_button is never looked up and
      // the exception names bottom_container even if both are absent.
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

      return new ThanksForPurchaseSubscriptionBinding((ConstraintLayout) rootView, bottomContainer,
          doneButton);
    }
    // Reached only by a break; the resource name of the stored id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
