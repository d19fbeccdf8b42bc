/*
 * Binds the introductory_offer_free_for_students_screen layout to typed fields: a title,
 * description and image, two ProgressButton actions, a divider and four Guidelines. inflate
 * creates the tree under an optional parent and calls bind, which resolves each id in turn. The
 * object is built only when all ten views are found. Every field is required here, and the first
 * failed lookup ends the chain with an exception naming that id, so a partly filled binding is
 * never returned.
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
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class IntroductoryOfferFreeForStudentsScreenBinding {
  /**
   * Not looked up by id: bind casts the view it receives, so the root must itself be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ProgressButton linkAccountButton;

  @NonNull
  public final ProgressButton skipButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private IntroductoryOfferFreeForStudentsScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Guideline bottomGuide, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull ProgressButton linkAccountButton,
      @NonNull ProgressButton skipButton, @NonNull Guideline startGuide,
      @NonNull AppCompatImageView successImage, @NonNull TextView title,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomGuide = bottomGuide;
    this.description = description;
    this.endGuide = endGuide;
    this.linkAccountButton = linkAccountButton;
    this.skipButton = skipButton;
    this.startGuide = startGuide;
    this.successImage = successImage;
    this.title = title;
    this.topGuide = topGuide;
  }

  /**
   * Returns the root view that bind received, as the ConstraintLayout it was cast to.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroductoryOfferFreeForStudentsScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the parent only supplies layout params; attaching is a
    // separate step below.
    View root = inflater.inflate(R.layout.introductory_offer_free_for_students_screen, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroductoryOfferFreeForStudentsScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it identifies the view that wasn't found.
    int id;
    // A break from any lookup skips the return and falls through to the throw below.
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

      id = R.id.link_account_button;
      ProgressButton linkAccountButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (linkAccountButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      ProgressButton skipButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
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

      // The fully qualified R is the same class as the imported R, so this resolves the same title
      // id.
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

      return new IntroductoryOfferFreeForStudentsScreenBinding((ConstraintLayout) rootView,
          bottomDivider, bottomGuide, description, endGuide, linkAccountButton, skipButton,
          startGuide, successImage, title, topGuide);
    }
    // getResourceName gives the full package:type/entry name; for example, a failed skip_button
    // lookup yields a message ending in id/skip_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
