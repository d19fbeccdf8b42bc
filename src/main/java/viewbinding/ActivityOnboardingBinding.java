/*
 * Ties the views of the onboarding activity's layout to typed fields. inflate turns the layout
 * resource into a view tree and hands its root to bind, which finds each required child by id and
 * builds the object only when every one of them is present. Callers then pass getRoot to
 * setContentView or a parent, and use the public fields for the single views, which stay fixed for
 * the life of the binding.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final MaterialButton createAccountButton;

  @NonNull
  public final ConstraintLayout createAccountSection;

  @NonNull
  public final FrameLayout featureContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton trialButton;

  @NonNull
  public final ConstraintLayout upgradeSection;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull MaterialButton createAccountButton,
      @NonNull ConstraintLayout createAccountSection, @NonNull FrameLayout featureContainer,
      @NonNull Toolbar toolbar, @NonNull MaterialButton trialButton,
      @NonNull ConstraintLayout upgradeSection) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.createAccountButton = createAccountButton;
    this.createAccountSection = createAccountSection;
    this.featureContainer = featureContainer;
    this.toolbar = toolbar;
    this.trialButton = trialButton;
    this.upgradeSection = upgradeSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand on the next lines, and false here keeps the root from being added
    // twice.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the block, it holds the id of the view
    // that was not found.
    int id;
    // Each break jumps past the return to the error code below. The views are checked in the order
    // listed, so only the first missing one is reported.
    missingId: {
      id = R.id.bottom_panel;
      // findChildViewById searches the views beneath the root and returns null when no view
      // carries the id.
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      MaterialButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.create_account_section;
      ConstraintLayout createAccountSection = ViewBindings.findChildViewById(rootView, id);
      if (createAccountSection == null) {
        break missingId;
      }

      id = R.id.feature_container;
      FrameLayout featureContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trial_button;
      MaterialButton trialButton = ViewBindings.findChildViewById(rootView, id);
      if (trialButton == null) {
        break missingId;
      }

      id = R.id.upgrade_section;
      ConstraintLayout upgradeSection = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSection == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type fails
      // with a ClassCastException.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, bottomPanel,
          createAccountButton, createAccountSection, featureContainer, toolbar, trialButton,
          upgradeSection);
    }
    // getResourceName turns the numeric id into its full resource name, so the message tells which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
