/*
 * Looks up a close image, five material buttons (three option and two secondary) and two text
 * views under a ConstraintLayout root, and holds them in final public fields. inflate builds the
 * tree from the layout resource and hands it to bind. bind can also wrap a tree that already
 * exists. Lookups run in a fixed order and stop at the first missing view, so a returned instance
 * never has a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class RateUsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final MaterialButton optionOneButton;

  @NonNull
  public final MaterialButton optionThreeButton;

  @NonNull
  public final MaterialButton optionTwoButton;

  @NonNull
  public final MaterialButton secondaryOptionOneButton;

  @NonNull
  public final MaterialButton secondaryOptionTwoButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private RateUsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull MaterialButton optionOneButton,
      @NonNull MaterialButton optionThreeButton, @NonNull MaterialButton optionTwoButton,
      @NonNull MaterialButton secondaryOptionOneButton,
      @NonNull MaterialButton secondaryOptionTwoButton, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.optionOneButton = optionOneButton;
    this.optionThreeButton = optionThreeButton;
    this.optionTwoButton = optionTwoButton;
    this.secondaryOptionOneButton = secondaryOptionOneButton;
    this.secondaryOptionTwoButton = secondaryOptionTwoButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false in the inflater call and done by addView below when requested. The
    // same root object is therefore passed to bind either way.
    View root = inflater.inflate(R.layout.rate_us_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures: each lookup first stores its id, and a
    // null result breaks to the code after the block. For example, if option_two_button is absent,
    // the close button and the first two option lookups succeed. id is then left at
    // option_two_button, and that name ends up in the exception.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.option_one_button;
      MaterialButton optionOneButton = ViewBindings.findChildViewById(rootView, id);
      if (optionOneButton == null) {
        break missingId;
      }

      id = R.id.option_three_button;
      MaterialButton optionThreeButton = ViewBindings.findChildViewById(rootView, id);
      if (optionThreeButton == null) {
        break missingId;
      }

      id = R.id.option_two_button;
      MaterialButton optionTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoButton == null) {
        break missingId;
      }

      id = R.id.secondary_option_one_button;
      MaterialButton secondaryOptionOneButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryOptionOneButton == null) {
        break missingId;
      }

      id = R.id.secondary_option_two_button;
      MaterialButton secondaryOptionTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryOptionTwoButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which differs from field
      // declaration only in name, so adding a view means keeping the field, the constructor and
      // this call in step.
      return new RateUsBottomSheetBinding((ConstraintLayout) rootView, closeButton, optionOneButton,
          optionThreeButton, optionTwoButton, secondaryOptionOneButton, secondaryOptionTwoButton,
          subtitleText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
