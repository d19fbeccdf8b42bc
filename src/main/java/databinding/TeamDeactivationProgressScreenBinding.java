/*
 * Binds a ConstraintLayout-rooted tree that carries a CompletionProgressView and a title text
 * view, storing both in final fields. inflate builds the tree from its layout and delegates to
 * bind, which can also wrap a tree built elsewhere. An instance exists only when both views are
 * found.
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

public final class TeamDeactivationProgressScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompletionProgressView pbProgress;

  @NonNull
  public final TextView tvTitle;

  private TeamDeactivationProgressScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompletionProgressView pbProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamDeactivationProgressScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamDeactivationProgressScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive the root's layout
    // parameters from the parent. Attachment stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.team_deactivation_progress_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamDeactivationProgressScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id still refers to the failed view.
    // For example, with pb_progress found and tv_title missing, the exception names tv_title.
    missingId: {
      id = R.id.pb_progress;
      CompletionProgressView pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked, so a different root type fails here with
      // ClassCastException instead of the missing-view message.
      return new TeamDeactivationProgressScreenBinding((ConstraintLayout) rootView, pbProgress,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
