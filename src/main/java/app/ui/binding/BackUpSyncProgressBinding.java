/*
 * Gives typed access to the children of the back_up_and_sync_progress_screen layout, so callers
 * use fields instead of repeated id lookups. inflate builds the view tree without attaching it,
 * adds it to the parent when asked, and passes the root to bind. bind finds each child by id,
 * casts it, and hands them all to the private constructor, so an instance only exists when every
 * field is non-null. If a child cannot be found, no instance is created and bind throws a
 * NullPointerException naming the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.NarrowCroppedCircleGradientView;
import androidx.viewbinding.ViewBindings;

public final class BackUpSyncProgressBinding {
  /**
   * The inflated root view, kept private and reached only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, because bind casts rootView itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final NarrowCroppedCircleGradientView gradientView;

  @NonNull
  public final AppCompatImageView lockImage;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topBarrier;

  @NonNull
  public final Guideline topGuide;

  private BackUpSyncProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline bottomGuide,
      @NonNull Guideline endGuide, @NonNull NarrowCroppedCircleGradientView gradientView,
      @NonNull AppCompatImageView lockImage, @NonNull Guideline startGuide,
      @NonNull TextView title, @NonNull Guideline topBarrier, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.bottomGuide = bottomGuide;
    this.endGuide = endGuide;
    this.gradientView = gradientView;
    this.lockImage = lockImage;
    this.startGuide = startGuide;
    this.title = title;
    this.topBarrier = topBarrier;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackUpSyncProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned root
    // as the inflated layout, not the parent. When attachToParent is true, parent must be
    // non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.back_up_and_sync_progress_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpSyncProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the constructor and lands on the error path, with id
    // still holding the lookup that failed.
    missingId: {
      // This cast happens before any id is set, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view message.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.gradient;
      NarrowCroppedCircleGradientView gradientView =
          (NarrowCroppedCircleGradientView) ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.lock_image;
      AppCompatImageView lockImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported R, so the id is the one
      // R.id.title gives elsewhere.
      id = com.server.auditor.ssh.client.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Guideline topBarrier = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      return new BackUpSyncProgressBinding((ConstraintLayout) rootView, constraintLayout,
          bottomGuide, endGuide, gradientView, lockImage, startGuide, title, topBarrier, topGuide);
    }
    // Example: if bottom_guide and end_guide are found but gradient is not, id still equals
    // R.id.gradient here, so the message ends in id/gradient. The later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
