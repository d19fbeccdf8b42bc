/*
 * Binds a welcome slide layout to typed fields: a title, a description, an image, three platform
 * labels arranged by a Flow helper, two guidelines and a nested binding for the video player
 * container. inflate creates the root unattached, adds it to the parent if asked, and then calls
 * bind. bind looks up ten ids in a fixed order, and every one is required. The first one it cannot
 * find ends binding with a NullPointerException naming it. The root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class WelcomeSlideSeamlessSyncBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  /**
   * Flow is a ConstraintLayout helper that lays out the widgets it references; here it is required
   * like the other views.
   */
  @NonNull
  public final Flow featuresFlow;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView linux;

  @NonNull
  public final AppCompatTextView mac;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  /**
   * Binding built by PlayerBinding.bind from the video_player_container view, through which the
   * player's children are reached.
   */
  @NonNull
  public final PlayerBinding videoPlayerContainer;

  @NonNull
  public final AppCompatTextView windows;

  /**
   * Only bind calls this, after all ten lookups returned non-null views.
   */
  private WelcomeSlideSeamlessSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull Guideline endGuide, @NonNull Flow featuresFlow,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView linux,
      @NonNull AppCompatTextView mac, @NonNull Guideline startGuide, @NonNull TextView title,
      @NonNull PlayerBinding videoPlayerContainer, @NonNull AppCompatTextView windows) {
    this.rootView = rootView;
    this.description = description;
    this.endGuide = endGuide;
    this.featuresFlow = featuresFlow;
    this.image = image;
    this.linux = linux;
    this.mac = mac;
    this.startGuide = startGuide;
    this.title = title;
    this.videoPlayerContainer = videoPlayerContainer;
    this.windows = windows;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeSlideSeamlessSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the slide's own root is returned; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.welcome_slide_termius_seamless_synchronization_layout, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeSlideSeamlessSyncBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be named in the error.
    int id;
    // Any break jumps past the return to the error code, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.features_flow;
      Flow featuresFlow = ViewBindings.findChildViewById(rootView, id);
      if (featuresFlow == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported R, so this resolves like the other
      // ids.
      id = com.server.auditor.ssh.client.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linux;
      AppCompatTextView linux = ViewBindings.findChildViewById(rootView, id);
      if (linux == null) {
        break missingId;
      }

      id = R.id.mac;
      AppCompatTextView mac = ViewBindings.findChildViewById(rootView, id);
      if (mac == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_player_container;
      View videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }
      // Called only after the null check, so PlayerBinding.bind always receives the found
      // container view.
      PlayerBinding binding_videoPlayerContainer = PlayerBinding.bind(videoPlayerContainer);

      // windows is looked up after the player container, so if both are missing the error names
      // video_player_container.
      id = R.id.windows;
      AppCompatTextView windows = ViewBindings.findChildViewById(rootView, id);
      if (windows == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      return new WelcomeSlideSeamlessSyncBinding((ConstraintLayout) rootView, description,
          endGuide, featuresFlow, image, linux, mac, startGuide, title, binding_videoPlayerContainer,
          windows);
    }
    // Resolves the missing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
