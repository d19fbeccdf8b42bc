/*
 * Wraps the introductory_offer_network_error_screen layout, exposing its ten required children as
 * typed fields. inflate inflates the layout unattached, optionally adds it to the given parent,
 * then calls bind. bind checks each id in turn, stopping at the first child it cannot find. An
 * instance is built only when every lookup succeeds; otherwise bind throws a NullPointerException
 * with that child's resource name.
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

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import androidx.viewbinding.ViewBindings;

public final class IntroductoryOfferNetworkErrorBinding {
  /**
   * The root of the inflated layout, handed back by getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  /**
   * Each of the two buttons is a separate required child. A layout that lacks either one cannot be
   * bound at all.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private IntroductoryOfferNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
      @NonNull MaterialButton cancelButton, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull MaterialButton retryButton,
      @NonNull Guideline startGuide, @NonNull AppCompatImageView successImage,
      @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.cancelButton = cancelButton;
    this.description = description;
    this.endGuide = endGuide;
    this.retryButton = retryButton;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroductoryOfferNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided after inflation. With attachToParent true, parent.addView runs, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.introductory_offer_network_error_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroductoryOfferNetworkErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break here skips straight to the exception at the end, with id left on the failed lookup.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      // The cast comes before the null check. A view of another type under this id raises
      // ClassCastException rather than the missing-view message.
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.retry_button;
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.success_image;
      AppCompatImageView successImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      // Same class as the imported R, written fully qualified.
      id = com.server.auditor.ssh.client.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root is cast only now. A root of another type throws ClassCastException after all
      // lookups have passed.
      return new IntroductoryOfferNetworkErrorBinding((ConstraintLayout) rootView, bottomDivider,
          bottomGuide, cancelButton, description, endGuide, retryButton, startGuide, successImage,
          title, topGuide);
    }
    // Example: if bottom_divider, bottom_guide and cancel_button exist but description does not,
    // id is R.id.description. The message names description, and the six later ids are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
