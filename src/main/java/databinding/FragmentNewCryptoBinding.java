/*
 * Holds the root, a done button and a message view of R.layout.fragment_new_crypto. inflate builds
 * that layout and passes its root to bind, which finds both children below the root and builds the
 * instance. A missing child ends in a NullPointerException naming its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class FragmentNewCryptoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView messageView;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private FragmentNewCryptoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton doneButton, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCryptoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCryptoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_crypto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCryptoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.done_button;
      // Lookups run in a fixed order, so when both views are absent only done_button is reported.
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The root is cast unchecked; a layout whose root is not a ConstraintLayout makes bind throw
      // ClassCastException instead of returning.
      return new FragmentNewCryptoBinding((ConstraintLayout) rootView, doneButton, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
