/*
 * Gives callers direct references to the views of R.layout.grace_period_screen, so no id lookups
 * are needed after setup. inflate builds the layout, optionally adds it to a parent, and hands the
 * root to bind. bind looks up twelve required child views by id and calls the private constructor
 * only when every one is found. The constructor stores them in final fields, so an instance never
 * changes once built. getRoot returns the layout root for placing on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class GracePeriodScreenBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot. bind casts the view
   * it is given to ConstraintLayout, so a root of any other class throws ClassCastException, and
   * it does so only after all child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final SimpleDraweeView cardReaderImage;

  @NonNull
  public final SimpleDraweeView cloudImageLarge;

  @NonNull
  public final SimpleDraweeView cloudImageSmall;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton doItLaterButton;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final MaterialButton updateDetailsButton;

  private GracePeriodScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomPanel,
      @NonNull SimpleDraweeView cardReaderImage, @NonNull SimpleDraweeView cloudImageLarge,
      @NonNull SimpleDraweeView cloudImageSmall, @NonNull TextView description,
      @NonNull MaterialButton doItLaterButton, @NonNull Guideline endGuide,
      @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide,
      @NonNull MaterialButton updateDetailsButton) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomPanel = bottomPanel;
    this.cardReaderImage = cardReaderImage;
    this.cloudImageLarge = cloudImageLarge;
    this.cloudImageSmall = cloudImageSmall;
    this.description = description;
    this.doItLaterButton = doItLaterButton;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
    this.updateDetailsButton = updateDetailsButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * inflate is called with attachToRoot false so it returns the layout's own root rather than
   * parent, while a non-null parent still supplies layout params; the root is then added by hand.
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static GracePeriodScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grace_period_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before the lookup. When a view is missing and the labelled block is
   * left early, id therefore still names that view. Lookups run in field order and stop at the
   * first miss.
   */
  @NonNull
  public static GracePeriodScreenBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and falls through to the error path below,
    // so reaching the return means all twelve views were found.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.card_reader_image;
      SimpleDraweeView cardReaderImage = ViewBindings.findChildViewById(rootView, id);
      if (cardReaderImage == null) {
        break missingId;
      }

      id = R.id.cloud_image_large;
      SimpleDraweeView cloudImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageLarge == null) {
        break missingId;
      }

      id = R.id.cloud_image_small;
      SimpleDraweeView cloudImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (cloudImageSmall == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.do_it_later_button;
      MaterialButton doItLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (doItLaterButton == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // The fully qualified name refers to the same R class that is imported above.
      id = com.server.auditor.ssh.client.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.update_details_button;
      MaterialButton updateDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (updateDetailsButton == null) {
        break missingId;
      }

      return new GracePeriodScreenBinding((ConstraintLayout) rootView, bottomDivider, bottomPanel,
          cardReaderImage, cloudImageLarge, cloudImageSmall, description, doItLaterButton, endGuide,
          startGuide, title, topGuide, updateDetailsButton);
    }
    // getResourceName expands the failing id into its full resource name. For example, if
    // bottom_panel is missing, id still holds R.id.bottom_panel and the message ends in
    // ":id/bottom_panel". The local String shares the label's name, which Java allows because
    // labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
