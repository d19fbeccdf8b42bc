/*
 * Looks up the views of the fragment_lock_pattern layout once and keeps them in final fields.
 * These are an included cancel action bar, an animation, a content container, two buttons, three
 * texts and the LockPatternView. Both inflate overloads end in bind. bind runs one lookup after
 * another and throws naming the first view missing, so a layout change that drops or renames any
 * of these ids fails at bind time rather than at first use.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.CancelActionBarBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView;

public final class FragmentLockPatternBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CancelActionBarBinding actionBar;

  @NonNull
  public final LottieAnimationView animatedImage;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LockPatternView lockPatternView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton unlockWithMasterPasswordButton;

  private FragmentLockPatternBinding(@NonNull ConstraintLayout rootView,
      @NonNull CancelActionBarBinding actionBar, @NonNull LottieAnimationView animatedImage,
      @NonNull ConstraintLayout contentContainer, @NonNull MaterialButton continueButton,
      @NonNull TextView description, @NonNull TextView errorMessage, @NonNull LockPatternView lockPatternView,
      @NonNull TextView title, @NonNull MaterialButton unlockWithMasterPasswordButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.animatedImage = animatedImage;
    this.contentContainer = contentContainer;
    this.continueButton = continueButton;
    this.description = description;
    this.errorMessage = errorMessage;
    this.lockPatternView = lockPatternView;
    this.title = title;
    this.unlockWithMasterPasswordButton = unlockWithMasterPasswordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_lock_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockPatternBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup and so always names the view whose lookup broke out.
    // For example, if only R.id.error_message is absent, the five lookups before it pass and the
    // exception names error_message.
    missingId: {
      id = R.id.action_bar;
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }
      // The action bar is an included layout, so it gets a binding of its own built from the view
      // just found.
      CancelActionBarBinding actionBar = CancelActionBarBinding.bind(actionBarView);

      id = R.id.animated_image;
      LottieAnimationView animatedImage = ViewBindings.findChildViewById(rootView, id);
      if (animatedImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      // The content container is a child of the same type as the root; it is looked up by id, so
      // it is a different view from rootView.
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.lock_pattern_view;
      LockPatternView lockPatternView = ViewBindings.findChildViewById(rootView, id);
      if (lockPatternView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock_with_master_password_button;
      MaterialButton unlockWithMasterPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockWithMasterPasswordButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new FragmentLockPatternBinding((ConstraintLayout) rootView, actionBar, animatedImage,
          contentContainer, continueButton, description, errorMessage, lockPatternView, title,
          unlockWithMasterPasswordButton);
    }
    // getResourceName turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
