/*
 * Binds the multiple_group_sharing_process_layout layout to four typed children plus its root.
 * inflate creates the tree unattached, adds it to the parent on request, and calls bind. bind
 * looks up the children in a fixed order and builds the instance only if all four are present.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;
import androidx.viewbinding.ViewBindings;

public final class MultipleGroupSharingProcessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundCircleGradient;

  @NonNull
  public final Guideline centerAnchor;

  /**
   * A ProgressWheel view from the materialish-progress library, found and cast like the other
   * children.
   */
  @NonNull
  public final ProgressWheel checkingProgress;

  @NonNull
  public final AppCompatTextView title;

  private MultipleGroupSharingProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundCircleGradient, @NonNull Guideline centerAnchor,
      @NonNull ProgressWheel checkingProgress, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.centerAnchor = centerAnchor;
    this.checkingProgress = checkingProgress;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleGroupSharingProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false; when attachToParent is true, parent.addView runs, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.multiple_group_sharing_process_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleGroupSharingProcessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block bypasses the return, and the code below reports whatever id was
    // last assigned.
    missingId: {
      id = R.id.background_circle_gradient;
      View backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      Guideline centerAnchor = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.checking_progress;
      ProgressWheel checkingProgress = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (checkingProgress == null) {
        break missingId;
      }

      // The fully qualified R is the imported R, so this is the same title id used elsewhere.
      id = com.server.auditor.ssh.client.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast here, after all four lookups. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new MultipleGroupSharingProcessBinding((ConstraintLayout) rootView,
          backgroundCircleGradient, centerAnchor, checkingProgress, title);
    }
    // Example: with background_circle_gradient found but center_anchor absent, id equals
    // R.id.center_anchor. The message ends in id/center_anchor, and checking_progress and title
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
