/*
 * Inflates the SFTP connection selector layout, whose LinearLayout root has two required children:
 * a nested action bar binding and a FragmentContainerView. inflate hands the inflated root to
 * bind, which finds both children by id and throws with the name of the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SftpConnectionSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by passing the view found at activity_action_bar to ActionBarBinding2.bind, so it holds
   * that binding, not the view.
   */
  @NonNull
  public final ActionBarBinding2 actionBar;

  @NonNull
  public final FragmentContainerView contentFrame;

  private SftpConnectionSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarBinding2 actionBar, @NonNull FragmentContainerView contentFrame) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SftpConnectionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SftpConnectionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the returned view is the layout root that bind
    // expects. The attach happens just below and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_sftp_connection_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SftpConnectionSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_action_bar;
      View activityActionBar = ViewBindings.findChildViewById(rootView, id);
      if (activityActionBar == null) {
        break missingId;
      }
      ActionBarBinding2 binding_activityActionBar = ActionBarBinding2.bind(activityActionBar);

      id = R.id.content_frame;
      FragmentContainerView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SftpConnectionSelectorBinding((LinearLayout) rootView, binding_activityActionBar,
          contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
