/*
 * Binds an offline-state layout to typed fields: an action bar (through its own nested binding), a
 * gradient background view, an error image, a subtitle, a retry button and five guidelines.
 * inflate creates the root without attaching it, adds it to the parent if asked, and then calls
 * bind. bind looks up ten ids in a fixed order, and every one of them is required. The first one
 * it cannot find stops binding with a NullPointerException naming that id. The root must be a
 * ConstraintLayout, because bind casts it to one.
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

import com.server.auditor.ssh.client.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

public final class CreateIxteLixOfflineBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding made by ActionBarBinding3.bind from the action_bar view; the action bar's own children
   * are reached through it.
   */
  @NonNull
  public final ActionBarBinding3 actionBar;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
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
  public final SimpleDraweeView offlineErrorImage;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final Guideline topGuide;

  /**
   * Only bind calls this, once all ten lookups have returned non-null views.
   */
  private CreateIxteLixOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull View backgroundCircleGradient,
      @NonNull Guideline bottomGuide, @NonNull Guideline centerAnchor, @NonNull Guideline endGuide,
      @NonNull SimpleDraweeView offlineErrorImage, @NonNull MaterialButton retryButton,
      @NonNull Guideline startGuide, @NonNull AppCompatTextView subtitleText,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.backgroundCircleGradient = backgroundCircleGradient;
    this.bottomGuide = bottomGuide;
    this.centerAnchor = centerAnchor;
    this.endGuide = endGuide;
    this.offlineErrorImage = offlineErrorImage;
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
  public static CreateIxteLixOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned root is the layout's own top view; the parent, when
    // present, only supplies layout params here.
    View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.create_team_trial_offline, parent,
        false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateIxteLixOfflineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be named in the error.
    int id;
    // A break skips the return and carries the failing id to the error code after the block.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never sees a null view.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.background_circle_gradient;
      View backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCircleGradient == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.center_anchor;
      Guideline centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.offline_error_image;
      SimpleDraweeView offlineErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (offlineErrorImage == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.retry_button;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // top_guide is checked last, so when several ids are missing the error names whichever comes
      // first in this order.
      id = com.server.auditor.ssh.client.R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new CreateIxteLixOfflineBinding((ConstraintLayout) rootView, binding_actionBar,
          backgroundCircleGradient, bottomGuide, centerAnchor, endGuide, offlineErrorImage,
          retryButton, startGuide, subtitleText, topGuide);
    }
    // Turns the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
