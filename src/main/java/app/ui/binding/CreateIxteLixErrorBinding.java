/*
 * Holds typed references to the children of the create_team_trial_error layout, including a nested
 * binding for its action bar. inflate creates the tree without attaching it, adds it to the parent
 * when asked, and delegates to bind. bind resolves each id in a fixed order and stops at the first
 * absent view. Only when all ten children are present does it build an instance through the
 * private constructor. A missing child makes bind throw a NullPointerException that carries the
 * resource name of that child.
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

import com.server.auditor.ssh.client.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;

public final class CreateIxteLixErrorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the action bar view, produced by ActionBarBinding3.bind instead of a plain cast.
   */
  @NonNull
  public final ActionBarBinding3 actionBar;

  /**
   * Kept as a plain View, so bind applies no cast when it finds this child.
   */
  @NonNull
  public final View backgroundCircleGradient;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline centerAnchor;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView oopsErrorImage;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final Guideline topGuide;

  private CreateIxteLixErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull View backgroundCircleGradient,
      @NonNull Guideline bottomGuide, @NonNull Guideline centerAnchor, @NonNull Guideline endGuide,
      @NonNull SimpleDraweeView oopsErrorImage, @NonNull MaterialButton retryButton,
      @NonNull Guideline startGuide, @NonNull AppCompatTextView subtitleText,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.bottomGuide = bottomGuide;
    this.centerAnchor = centerAnchor;
    this.endGuide = endGuide;
    this.oopsErrorImage = oopsErrorImage;
    this.retryButton = retryButton;
    this.startGuide = startGuide;
    this.subtitleText = subtitleText;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateIxteLixErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. When attachment is requested, it happens
    // through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.create_team_trial_error,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateIxteLixErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Leaving this block via break jumps past the return to the exception below, with id naming
    // the view that was not found.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The found action bar view goes to ActionBarBinding3.bind, and the constructor receives
      // that binding, not the raw view.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      // The fully qualified R used from here on is the same class as the imported R, so these ids
      // equal the R.id values used elsewhere.
      id = com.server.auditor.ssh.client.R.id.background_circle_gradient;
      View backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.center_anchor;
      Guideline centerAnchor = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.oops_error_image;
      SimpleDraweeView oopsErrorImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (oopsErrorImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.retry_button;
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded. A root that is not a
      // ConstraintLayout therefore throws ClassCastException instead of the missing-view message.
      return new CreateIxteLixErrorBinding((ConstraintLayout) rootView, binding_actionBar,
          backgroundCircleGradient, bottomGuide, centerAnchor, endGuide, oopsErrorImage, retryButton,
          startGuide, subtitleText, topGuide);
    }
    // Example: with action_bar, background_circle_gradient and bottom_guide present but
    // center_anchor absent, id equals R.id.center_anchor. The message names center_anchor, and the
    // six later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
