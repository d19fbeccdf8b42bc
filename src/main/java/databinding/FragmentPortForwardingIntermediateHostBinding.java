/*
 * Binds a screen with a host-selection button and an included title bar. inflate builds
 * R.layout.fragment_port_forwarding_intermediate_host and passes its root to bind. bind finds the
 * button, wraps the title bar's root in a TitleBarBinding and returns an instance holding both. If
 * either is absent, bind throws a NullPointerException with that resource's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class FragmentPortForwardingIntermediateHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton selectHostButton;

  /**
   * TitleBarBinding is referenced without an import, so it is a type in this same databinding
   * package.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  private FragmentPortForwardingIntermediateHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton selectHostButton, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.selectHostButton = selectHostButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortForwardingIntermediateHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortForwardingIntermediateHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_port_forwarding_intermediate_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortForwardingIntermediateHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // select_host_button is checked first, so it is the one reported if both views are absent.
      id = R.id.select_host_button;
      MaterialButton selectHostButton = ViewBindings.findChildViewById(rootView, id);
      if (selectHostButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Runs only after the title bar root was found; failures inside TitleBarBinding.bind
      // propagate unchanged.
      TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentPortForwardingIntermediateHostBinding((ConstraintLayout) rootView,
          selectHostButton, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
