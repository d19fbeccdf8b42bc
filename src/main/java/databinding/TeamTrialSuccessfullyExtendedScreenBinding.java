/*
 * Collects a close button, a plain divider view, two text views and a LottieAnimationView from a
 * ConstraintLayout tree into final fields. inflate creates the tree and passes it to bind. bind
 * resolves the five children in order and throws a NullPointerException naming the first missing
 * one, so a returned instance never has a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class TeamTrialSuccessfullyExtendedScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * Typed as a plain View, so any view class under this id passes the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView extendedByDaysTextView;

  @NonNull
  public final TextView extendedUntilDateTextView;

  @NonNull
  public final LottieAnimationView lottieView;

  private TeamTrialSuccessfullyExtendedScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull View divider,
      @NonNull TextView extendedByDaysTextView, @NonNull TextView extendedUntilDateTextView,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.extendedByDaysTextView = extendedByDaysTextView;
    this.extendedUntilDateTextView = extendedUntilDateTextView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialSuccessfullyExtendedScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamTrialSuccessfullyExtendedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call so the parent serves only layout parameters. The
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.team_trial_successfully_extended_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialSuccessfullyExtendedScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic lookup result is cast to the local variable's declared type. A view of another
      // class under this id therefore fails with ClassCastException before the null check is
      // reached.
      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extended_by_days_text_view;
      TextView extendedByDaysTextView = ViewBindings.findChildViewById(rootView, id);
      if (extendedByDaysTextView == null) {
        break missingId;
      }

      id = R.id.extended_until_date_text_view;
      TextView extendedUntilDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (extendedUntilDateTextView == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The root cast is unchecked; a tree whose top element is not a ConstraintLayout throws
      // ClassCastException here.
      return new TeamTrialSuccessfullyExtendedScreenBinding((ConstraintLayout) rootView,
          closeButton, divider, extendedByDaysTextView, extendedUntilDateTextView, lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
