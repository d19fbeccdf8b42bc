/*
 * Binds the host layout, whose binding exposes only its ConstraintLayout root and no child views.
 * inflate creates the tree and passes it to bind, which only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.server.auditor.ssh.client.R;

public final class HostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HostBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens only through addView, so true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException whose message is "rootView". A non-ConstraintLayout root fails at the
    // cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HostBinding((ConstraintLayout) rootView);
  }
}
