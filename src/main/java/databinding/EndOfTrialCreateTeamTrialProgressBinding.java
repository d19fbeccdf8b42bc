/*
 * Binds the end_of_trial_create_team_trial_progress layout: a CompletionProgressView and a title
 * TextView under a ConstraintLayout root. inflate creates the tree, and bind looks up both
 * children and builds the binding, throwing if either is absent.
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

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.CompletionProgressView;

public final class EndOfTrialCreateTeamTrialProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CompletionProgressView, so the view with ID progress_view must be of that class or
   * the lookup fails with ClassCastException.
   */
  @NonNull
  public final CompletionProgressView progressView;

  @NonNull
  public final TextView titleView;

  private EndOfTrialCreateTeamTrialProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompletionProgressView progressView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndOfTrialCreateTeamTrialProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndOfTrialCreateTeamTrialProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false; bind relies on that when
    // it casts the root to ConstraintLayout.
    View root = inflater.inflate(R.layout.end_of_trial_create_team_trial_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndOfTrialCreateTeamTrialProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_view;
      CompletionProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root of another type fails this cast.
      return new EndOfTrialCreateTeamTrialProgressBinding((ConstraintLayout) rootView, progressView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name of the missing view, such as the full name of title_view,
    // so it can be identified without looking up an integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
