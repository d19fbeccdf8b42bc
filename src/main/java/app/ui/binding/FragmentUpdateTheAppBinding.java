/*
 * Wraps the update prompt layout, a LinearLayout holding an install button, a message text and an
 * offline warning, in a typed holder. A caller either inflates the layout through inflate, which
 * passes the new tree to bind, or hands an already inflated tree straight to bind. bind looks up
 * every required child and builds the holder only when all three are found, so the public fields
 * are set once and are never null afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class FragmentUpdateTheAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton installUpdateButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView offlineWarning;

  private FragmentUpdateTheAppBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton installUpdateButton, @NonNull TextView message,
      @NonNull TextView offlineWarning) {
    this.rootView = rootView;
    this.installUpdateButton = installUpdateButton;
    this.message = message;
    this.offlineWarning = offlineWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings in this package, this one offers only the three-argument form. The
   * parent is given to the inflater only so it can build matching layout params, and attaching is
   * done by hand afterwards, so a caller passing true must also pass a non-null parent.
   */
  @NonNull
  public static FragmentUpdateTheAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_update_the_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateTheAppBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // missing view. For example, if the message view is absent, the exception reads "Missing
    // required view with ID: " followed by that resource's package:id/message name.
    missingId: {
      id = R.id.install_update_button;
      MaterialButton installUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (installUpdateButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.offline_warning;
      TextView offlineWarning = ViewBindings.findChildViewById(rootView, id);
      if (offlineWarning == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentUpdateTheAppBinding((LinearLayout) rootView, installUpdateButton, message,
          offlineWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
