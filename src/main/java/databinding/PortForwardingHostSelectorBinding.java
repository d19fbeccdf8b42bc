/*
 * Binds a screen holding a RecyclerView and an included toolbar wrapped as ActionBarBinding3.
 * inflate builds R.layout.port_forwarding_host_selector and passes its root to bind. bind finds
 * recycler_view, then toolbar, and throws a NullPointerException naming whichever is missing
 * first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ActionBarBinding3;

import com.server.auditor.ssh.client.R;

public final class PortForwardingHostSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is exposed; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ActionBarBinding3 toolbar;

  private PortForwardingHostSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ActionBarBinding3 toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortForwardingHostSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortForwardingHostSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.port_forwarding_host_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortForwardingHostSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recycler_view is looked up before toolbar, so it is reported when both are missing.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The included toolbar is bound only after its root was found; the nested binding then holds
      // its inner views.
      ActionBarBinding3 toolbar = ActionBarBinding3.bind(toolbarView);

      // Both lookups succeeded; the root is assumed to be a ConstraintLayout.
      return new PortForwardingHostSelectorBinding((ConstraintLayout) rootView, recyclerView,
          toolbar);
    }
    // id holds whichever of the two lookups returned null, e.g. R.id.toolbar if only the toolbar
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
