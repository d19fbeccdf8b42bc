/*
 * Binds a success-screen layout to typed fields: a gradient background view, a center anchor view,
 * a progress wheel, a guideline, a success image and a title. inflate builds the view tree
 * unattached, adds it to the parent if asked, and then calls bind. bind looks up six ids in a
 * fixed order, and all of them are required. The first one missing raises a NullPointerException
 * naming it. The root is cast to ConstraintLayout.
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
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class ShareSnippetsSuccessfulBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundCircleGradient;

  /**
   * Typed as a plain View, not a Guideline, so callers get only View methods through it.
   */
  @NonNull
  public final View centerAnchor;

  @NonNull
  public final ProgressWheel checkingProgress;

  /**
   * Filled from the id guide1, so the field name and the layout id differ.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final SimpleDraweeView successImage;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, once all six views were found.
   */
  private ShareSnippetsSuccessfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundCircleGradient, @NonNull View centerAnchor,
      @NonNull ProgressWheel checkingProgress, @NonNull Guideline guide,
      @NonNull SimpleDraweeView successImage, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.centerAnchor = centerAnchor;
    this.checkingProgress = checkingProgress;
    this.guide = guide;
    this.successImage = successImage;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSnippetsSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.share_snippets_successful, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSnippetsSuccessfulBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be named in the error.
    int id;
    // A failed lookup breaks here to the error code, with id still holding the missing id.
    missingId: {
      id = R.id.background_circle_gradient;
      View backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      View centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.checking_progress;
      ProgressWheel checkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkingProgress == null) {
        break missingId;
      }

      // The lookup uses guide1 while the field is named guide, so a missing guideline is reported
      // under guide1.
      id = R.id.guide1;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.success_image;
      SimpleDraweeView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported R.
      id = com.server.auditor.ssh.client.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other type throws ClassCastException.
      return new ShareSnippetsSuccessfulBinding((ConstraintLayout) rootView,
          backgroundCircleGradient, centerAnchor, checkingProgress, guide, successImage, title);
    }
    // Reports the missing id by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
