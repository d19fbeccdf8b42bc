/*
 * Inflates the premium-features layout and holds typed references to its views. These are a nested
 * toolbar binding, a features RecyclerView, upgrade and create-account buttons with their section
 * layouts, two texts, an image, a bottom panel, a toolbar frame and eight guidelines. Both inflate
 * overloads funnel into bind, which finds every view by id under the inflated root. It either
 * builds the instance with all of them or throws an error naming the first id it could not find.
 * The toolbar is handled by passing its found view to AppToolbarBinding.bind, so this object holds
 * a binding for it rather than a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class PremiumFeaturesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the view with id app_toolbar_layout; the id does not match this
   * field's name, so search by the id when tracing it in the layout.
   */
  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final ImageView bottomCenterImage;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final Guideline createAccountBottomGuide;

  @NonNull
  public final MaterialButton createAccountButton;

  @NonNull
  public final Guideline createAccountEndGuide;

  @NonNull
  public final ConstraintLayout createAccountSectionLayout;

  @NonNull
  public final Guideline createAccountStartGuide;

  @NonNull
  public final Guideline createAccountTopGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final RecyclerView featuresRecyclerView;

  @NonNull
  public final TextView startAFreeTrialText;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView titleTryForFree;

  @NonNull
  public final FrameLayout toolbarFrame;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final MaterialButton upgradeNowButton;

  @NonNull
  public final ConstraintLayout upgradeSectionLayout;

  /**
   * Receives the root followed by every member in the order bind resolves them; no checks happen
   * here, since bind has already rejected nulls.
   */
  private PremiumFeaturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbarBinding appToolbar, @NonNull ImageView bottomCenterImage,
      @NonNull Guideline bottomGuide, @NonNull ConstraintLayout bottomPanel,
      @NonNull Guideline createAccountBottomGuide, @NonNull MaterialButton createAccountButton,
      @NonNull Guideline createAccountEndGuide,
      @NonNull ConstraintLayout createAccountSectionLayout,
      @NonNull Guideline createAccountStartGuide, @NonNull Guideline createAccountTopGuide,
      @NonNull Guideline endGuide, @NonNull RecyclerView featuresRecyclerView,
      @NonNull TextView startAFreeTrialText, @NonNull Guideline startGuide,
      @NonNull TextView titleTryForFree, @NonNull FrameLayout toolbarFrame,
      @NonNull Guideline topGuide, @NonNull MaterialButton upgradeNowButton,
      @NonNull ConstraintLayout upgradeSectionLayout) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.bottomCenterImage = bottomCenterImage;
    this.bottomGuide = bottomGuide;
    this.bottomPanel = bottomPanel;
    this.createAccountBottomGuide = createAccountBottomGuide;
    this.createAccountButton = createAccountButton;
    this.createAccountEndGuide = createAccountEndGuide;
    this.createAccountSectionLayout = createAccountSectionLayout;
    this.createAccountStartGuide = createAccountStartGuide;
    this.createAccountTopGuide = createAccountTopGuide;
    this.endGuide = endGuide;
    this.featuresRecyclerView = featuresRecyclerView;
    this.startAFreeTrialText = startAFreeTrialText;
    this.startGuide = startGuide;
    this.titleTryForFree = titleTryForFree;
    this.toolbarFrame = toolbarFrame;
    this.topGuide = topGuide;
    this.upgradeNowButton = upgradeNowButton;
    this.upgradeSectionLayout = upgradeSectionLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. Without a parent, the root's layout_
   * attributes produce no layout parameters, so whoever adds the root later must supply them.
   */
  @NonNull
  public static PremiumFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent, and the return value stays the layout's own root. With true the inflater would
    // return parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.termius_premium_features_layout, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this branch throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in the order below, so the error always names the first absent id in that
   * order. For example, with both bottom_panel and upgrade_now_button absent, the message names
   * bottom_panel.
   */
  @NonNull
  public static PremiumFeaturesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_toolbar_layout;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // The toolbar's own views are resolved at this point, before any of the lookups that follow,
      // so whatever AppToolbarBinding.bind does with a missing view happens first.
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.bottom_center_image;
      ImageView bottomCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenterImage == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.create_account_bottom_guide;
      Guideline createAccountBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (createAccountBottomGuide == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      MaterialButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.create_account_end_guide;
      Guideline createAccountEndGuide = ViewBindings.findChildViewById(rootView, id);
      if (createAccountEndGuide == null) {
        break missingId;
      }

      id = R.id.create_account_section_layout;
      ConstraintLayout createAccountSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (createAccountSectionLayout == null) {
        break missingId;
      }

      id = R.id.create_account_start_guide;
      Guideline createAccountStartGuide = ViewBindings.findChildViewById(rootView, id);
      if (createAccountStartGuide == null) {
        break missingId;
      }

      id = R.id.create_account_top_guide;
      Guideline createAccountTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (createAccountTopGuide == null) {
        break missingId;
      }

      // end_guide, start_guide and top_guide are ids also used by ConnectionItemsBinding. Each
      // lookup searches only under this rootView, so the shared names resolve to this layout's
      // views.
      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // The RecyclerView is only found here; setting its adapter and layout manager is left to
      // whoever holds this binding.
      id = R.id.features_recycler_view;
      RecyclerView featuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featuresRecyclerView == null) {
        break missingId;
      }

      id = R.id.start_a_free_trial_text;
      TextView startAFreeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (startAFreeTrialText == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title_try_for_free;
      TextView titleTryForFree = ViewBindings.findChildViewById(rootView, id);
      if (titleTryForFree == null) {
        break missingId;
      }

      id = R.id.toolbar_frame;
      FrameLayout toolbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFrame == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.upgrade_now_button;
      MaterialButton upgradeNowButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNowButton == null) {
        break missingId;
      }

      id = R.id.upgrade_section_layout;
      ConstraintLayout upgradeSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSectionLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the view passed to bind to be
      // a ConstraintLayout and otherwise throws ClassCastException.
      return new PremiumFeaturesBinding((ConstraintLayout) rootView, binding_appToolbar,
          bottomCenterImage, bottomGuide, bottomPanel, createAccountBottomGuide,
          createAccountButton, createAccountEndGuide, createAccountSectionLayout,
          createAccountStartGuide, createAccountTopGuide, endGuide, featuresRecyclerView,
          startAFreeTrialText, startGuide, titleTryForFree, toolbarFrame, topGuide,
          upgradeNowButton, upgradeSectionLayout);
    }
    // id still holds the last id assigned, which is the one that failed, and is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
