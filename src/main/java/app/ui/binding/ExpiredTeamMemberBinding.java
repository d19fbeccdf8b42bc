/*
 * Binds the expired_team_member_screen layout to thirteen typed child fields plus the root.
 * inflate creates the view tree unattached, adds it to the parent when asked, and passes it to
 * bind. bind looks up each child in a fixed order, casts it to its widget type, and builds the
 * instance through the private constructor only when all are found. The first id with no matching
 * view stops the lookups and is reported in a NullPointerException, so bind never returns a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import androidx.viewbinding.ViewBindings;

public final class ExpiredTeamMemberBinding {
  /**
   * The inflated root, returned by getRoot(). It is not looked up by id, so it is not among the
   * checked children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  /**
   * A child found by id, separate from the root ConstraintLayout held in rootView.
   */
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final SimpleDraweeView cloudImageLarge;

  @NonNull
  public final SimpleDraweeView cloudImageSmall;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final SimpleDraweeView errorImage;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton notifyOwnerButton;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private ExpiredTeamMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomPanel,
      @NonNull Flow buttonsFlow, @NonNull SimpleDraweeView cloudImageLarge,
      @NonNull SimpleDraweeView cloudImageSmall, @NonNull TextView description,
      @NonNull Guideline endGuide, @NonNull SimpleDraweeView errorImage,
      @NonNull MaterialButton logoutButton, @NonNull MaterialButton notifyOwnerButton,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.buttonsFlow = buttonsFlow;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.description = description;
    this.endGuide = endGuide;
    this.errorImage = errorImage;
    this.logoutButton = logoutButton;
    this.notifyOwnerButton = notifyOwnerButton;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiredTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. attachToParent only controls the later addView
    // call, which requires parent to be non-null when true.
    View root = inflater.inflate(R.layout.expired_team_member_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiredTeamMemberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Any break below exits this block before the constructor runs, leaving id set to the lookup
    // that returned null.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttons_flow;
      // The cast runs before the null check. A view of another type under this id throws
      // ClassCastException here, while an absent view passes the cast as null and reaches the
      // break.
      Flow buttonsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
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

      id = R.id.error_image;
      SimpleDraweeView errorImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.logout_button;
      MaterialButton logoutButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.notify_owner_button;
      MaterialButton notifyOwnerButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (notifyOwnerButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported R, so this is the same title id
      // the other bindings use.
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

      // rootView is cast to ConstraintLayout only after all thirteen lookups succeed. Any other
      // root type fails here with ClassCastException.
      return new ExpiredTeamMemberBinding((ConstraintLayout) rootView, bottomDivider, bottomPanel,
          buttonsFlow, cloudImageLarge, cloudImageSmall, description, endGuide, errorImage,
          logoutButton, notifyOwnerButton, startGuide, title, topGuide);
    }
    // Example: if bottom_divider through description are found but end_guide is not, id is
    // R.id.end_guide. The message names end_guide, and error_image onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
