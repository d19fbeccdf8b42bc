/*
 * Binds the PIN entry screen: a Lottie animation, title, description and error text, six PIN cell
 * images placed by a Flow helper, ten digit buttons plus a backspace image, a master-password
 * unlock button and an included toolbar. inflate builds R.layout.fragment_pin_code and passes its
 * root to bind. bind looks up all twenty-six child references one by one in a fixed order and
 * stops at the first absent view by throwing a NullPointerException with its resource name. The
 * resulting instance only stores the references it was given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ActionBarBinding3;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class FragmentPinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView, so callers can drive its animation directly through this field.
   */
  @NonNull
  public final LottieAnimationView animatedImage;

  /**
   * Backspace is an AppCompatImageView, not a MaterialButton, so its styling and click setup
   * differ from the digit keys.
   */
  @NonNull
  public final AppCompatImageView buttonBackSpace;

  /**
   * Digit keys are ten separate fields rather than an array; code that maps a digit to its key
   * must list them itself.
   */
  @NonNull
  public final MaterialButton buttonNumPin0;

  @NonNull
  public final MaterialButton buttonNumPin1;

  @NonNull
  public final MaterialButton buttonNumPin2;

  @NonNull
  public final MaterialButton buttonNumPin3;

  @NonNull
  public final MaterialButton buttonNumPin4;

  @NonNull
  public final MaterialButton buttonNumPin5;

  @NonNull
  public final MaterialButton buttonNumPin6;

  @NonNull
  public final MaterialButton buttonNumPin7;

  @NonNull
  public final MaterialButton buttonNumPin8;

  @NonNull
  public final MaterialButton buttonNumPin9;

  /**
   * contentContainer and numpadViewGroup are ConstraintLayouts found below the root, distinct from
   * rootView itself.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout numpadViewGroup;

  /**
   * Six cell fields, pinCell1 to pinCell6, numbered from 1, unlike the digit keys that start at 0.
   */
  @NonNull
  public final AppCompatImageView pinCell1;

  @NonNull
  public final AppCompatImageView pinCell2;

  @NonNull
  public final AppCompatImageView pinCell3;

  @NonNull
  public final AppCompatImageView pinCell4;

  @NonNull
  public final AppCompatImageView pinCell5;

  @NonNull
  public final AppCompatImageView pinCell6;

  /**
   * Flow is a ConstraintLayout virtual helper; it positions the views it references but draws
   * nothing itself.
   */
  @NonNull
  public final Flow pinCodeCellsFlow;

  @NonNull
  public final TextView title;

  /**
   * Wraps the included toolbar layout; its inner views are reached through this nested binding,
   * not as fields here.
   */
  @NonNull
  public final ActionBarBinding3 toolbar;

  @NonNull
  public final MaterialButton unlockWithMasterPasswordButton;

  /**
   * The constructor takes 27 arguments, many of the same type, so a swapped pair in the call from
   * bind still compiles; the argument order must match the parameter order exactly.
   */
  private FragmentPinCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animatedImage, @NonNull AppCompatImageView buttonBackSpace,
      @NonNull MaterialButton buttonNumPin0, @NonNull MaterialButton buttonNumPin1,
      @NonNull MaterialButton buttonNumPin2, @NonNull MaterialButton buttonNumPin3,
      @NonNull MaterialButton buttonNumPin4, @NonNull MaterialButton buttonNumPin5,
      @NonNull MaterialButton buttonNumPin6, @NonNull MaterialButton buttonNumPin7,
      @NonNull MaterialButton buttonNumPin8, @NonNull MaterialButton buttonNumPin9,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView description,
      @NonNull TextView errorText, @NonNull ConstraintLayout numpadViewGroup,
      @NonNull AppCompatImageView pinCell1, @NonNull AppCompatImageView pinCell2, @NonNull AppCompatImageView pinCell3,
      @NonNull AppCompatImageView pinCell4, @NonNull AppCompatImageView pinCell5, @NonNull AppCompatImageView pinCell6,
      @NonNull Flow pinCodeCellsFlow, @NonNull TextView title, @NonNull ActionBarBinding3 toolbar,
      @NonNull MaterialButton unlockWithMasterPasswordButton) {
    this.rootView = rootView;
    this.animatedImage = animatedImage;
    this.buttonBackSpace = buttonBackSpace;
    this.buttonNumPin0 = buttonNumPin0;
    this.buttonNumPin1 = buttonNumPin1;
    this.buttonNumPin2 = buttonNumPin2;
    this.buttonNumPin3 = buttonNumPin3;
    this.buttonNumPin4 = buttonNumPin4;
    this.buttonNumPin5 = buttonNumPin5;
    this.buttonNumPin6 = buttonNumPin6;
    this.buttonNumPin7 = buttonNumPin7;
    this.buttonNumPin8 = buttonNumPin8;
    this.buttonNumPin9 = buttonNumPin9;
    this.contentContainer = contentContainer;
    this.description = description;
    this.errorText = errorText;
    this.numpadViewGroup = numpadViewGroup;
    this.pinCell1 = pinCell1;
    this.pinCell2 = pinCell2;
    this.pinCell3 = pinCell3;
    this.pinCell4 = pinCell4;
    this.pinCell5 = pinCell5;
    this.pinCell6 = pinCell6;
    this.pinCodeCellsFlow = pinCodeCellsFlow;
    this.title = title;
    this.toolbar = toolbar;
    this.unlockWithMasterPasswordButton = unlockWithMasterPasswordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind expects;
    // attaching, if asked, follows.
    View root = inflater.inflate(R.layout.fragment_pin_code, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups go in ID order from animated_image to unlock_with_master_password_button; when
      // several views are missing, the first in this order is the one reported.
      id = R.id.animated_image;
      LottieAnimationView animatedImage = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage == null) {
        break missingId;
      }

      id = R.id.buttonBackSpace;
      AppCompatImageView buttonBackSpace = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackSpace == null) {
        break missingId;
      }

      // Each digit key is checked separately, so a layout lacking, say, buttonNumPin7 fails only
      // after keys 0 to 6 were found.
      id = R.id.buttonNumPin0;
      MaterialButton buttonNumPin0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin0 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin1;
      MaterialButton buttonNumPin1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin1 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin2;
      MaterialButton buttonNumPin2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin2 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin3;
      MaterialButton buttonNumPin3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin3 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin4;
      MaterialButton buttonNumPin4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin4 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin5;
      MaterialButton buttonNumPin5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin5 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin6;
      MaterialButton buttonNumPin6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin6 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin7;
      MaterialButton buttonNumPin7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin7 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin8;
      MaterialButton buttonNumPin8 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin8 == null) {
        break missingId;
      }

      id = R.id.buttonNumPin9;
      MaterialButton buttonNumPin9 = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumPin9 == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so a container nested deep in the layout is
      // found as easily as a direct child.
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.numpad_view_group;
      ConstraintLayout numpadViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (numpadViewGroup == null) {
        break missingId;
      }

      // The six cells are looked up in order 1 to 6; a missing pin_cell4 is reported even if cells
      // 5 and 6 are also absent.
      id = R.id.pin_cell1;
      AppCompatImageView pinCell1 = ViewBindings.findChildViewById(rootView, id);
      if (pinCell1 == null) {
        break missingId;
      }

      id = R.id.pin_cell2;
      AppCompatImageView pinCell2 = ViewBindings.findChildViewById(rootView, id);
      if (pinCell2 == null) {
        break missingId;
      }

      id = R.id.pin_cell3;
      AppCompatImageView pinCell3 = ViewBindings.findChildViewById(rootView, id);
      if (pinCell3 == null) {
        break missingId;
      }

      id = R.id.pin_cell4;
      AppCompatImageView pinCell4 = ViewBindings.findChildViewById(rootView, id);
      if (pinCell4 == null) {
        break missingId;
      }

      id = R.id.pin_cell5;
      AppCompatImageView pinCell5 = ViewBindings.findChildViewById(rootView, id);
      if (pinCell5 == null) {
        break missingId;
      }

      id = R.id.pin_cell6;
      AppCompatImageView pinCell6 = ViewBindings.findChildViewById(rootView, id);
      if (pinCell6 == null) {
        break missingId;
      }

      // The Flow helper is found like any other child even though it draws nothing.
      id = R.id.pin_code_cells_flow;
      Flow pinCodeCellsFlow = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeCellsFlow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the include's root View is fetched, untyped; ActionBarBinding3.bind below turns it
      // into the nested binding.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Any exception from ActionBarBinding3.bind propagates directly, bypassing the missingId
      // path and its message.
      ActionBarBinding3 toolbar = ActionBarBinding3.bind(toolbarView);

      id = R.id.unlock_with_master_password_button;
      MaterialButton unlockWithMasterPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockWithMasterPasswordButton == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the root cast assumes the layout's top element
      // is a ConstraintLayout.
      return new FragmentPinCodeBinding((ConstraintLayout) rootView, animatedImage, buttonBackSpace,
          buttonNumPin0, buttonNumPin1, buttonNumPin2, buttonNumPin3, buttonNumPin4, buttonNumPin5,
          buttonNumPin6, buttonNumPin7, buttonNumPin8, buttonNumPin9, contentContainer, description,
          errorText, numpadViewGroup, pinCell1, pinCell2, pinCell3, pinCell4, pinCell5, pinCell6,
          pinCodeCellsFlow, title, toolbar, unlockWithMasterPasswordButton);
    }
    // Builds the message from the readable name of the last ID stored, e.g. package:id/pin_cell4
    // if that cell was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
