/*
 * Binds a scrolling debug panel with account data, appearance and components sections, each with a
 * title. It also holds theme radio buttons, check boxes, switches, action buttons, two Flow
 * helpers and two margin guidelines. inflate builds the layout and calls bind, which resolves
 * every child by id in alphabetical order of id name and stores each one in a public final field.
 * The binding only finds views: it sets no text, listeners, checked or enabled state, so all
 * behavior comes from the layout and from whoever holds the binding. Either every field is
 * non-null or bind throws.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class DebugPanelBinding {
  /**
   * The root is a ScrollView rather than a ConstraintLayout, so getRoot returns that type and bind
   * casts to it.
   */
  private final ScrollView rootView;

  /**
   * Each public field is final and assigned once in the constructor from a view that bind has
   * already checked for null, so it cannot change or be null afterward.
   */
  public final LinearLayoutCompat accountDataSectionLayout;

  public final TextView accountDataSectionTitle;

  /**
   * The RadioGroup and the three theme RadioButtons are each looked up from the root. bind does
   * not check that the buttons sit inside this group, and that placement is what makes their
   * selection exclusive.
   */
  public final RadioGroup appearanceGroup;

  public final LinearLayoutCompat appearanceSectionLayout;

  public final TextView appearanceSectionTitle;

  /**
   * Typed as ConstraintLayout, unlike the other two section layouts, which are LinearLayoutCompat;
   * changing its tag in the layout requires changing this type as well.
   */
  public final ConstraintLayout componentsSectionLayout;

  public final TextView componentsSectionTitle;

  /**
   * The MaterialButton fields are plain references with no click handling attached here, so a
   * button does nothing until a listener is set on it.
   */
  public final MaterialButton createInitialDataForSharing;

  public final RadioButton darkThemeButton;

  public final MaterialButton deleteAllCreatedData;

  /**
   * The two margin guidelines are bound like any other view even though they draw nothing; a
   * missing guideline still makes bind throw.
   */
  public final Guideline endMarginGuide;

  /**
   * bind leaves every CheckBox in whatever checked state the layout gives it and attaches no
   * listener.
   */
  public final CheckBox introductoryOfferFlowNeedToShow;

  public final CheckBox isLoggedWithEnterpriseSso;

  public final RadioButton lightThemeButton;

  public final MaterialButton removeWasSharedFlagButton;

  public final MaterialButton setRooted;

  public final MaterialButton showErrorSnackbar;

  public final MaterialButton showInfoSnackbar;

  public final MaterialButton showProgressDialog;

  public final MaterialButton showSuccessSnackbar;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; bind checks only that
   * a view with this id exists, not which views it references.
   */
  public final Flow snackbarsFlow;

  public final MaterialButton startConnectionFlowProgressPrototype;

  public final Guideline startMarginGuide;

  public final RadioButton systemThemeButton;

  /**
   * The three MaterialSwitch fields differ only in id; any disabled or checked state comes from
   * the layout, since bind sets none.
   */
  public final MaterialSwitch testMaterialSwitch;

  public final MaterialSwitch testMaterialSwitchDisabled;

  public final MaterialSwitch testMaterialSwitchDisabledChecked;

  public final Flow testSharingFlow;

  public final CheckBox trialOnboardingFinished;

  public final CheckBox trialPromoShowedCheckBox;

  public final MaterialButton unshareEverything;

  public final CheckBox wasGroupsShared;

  private DebugPanelBinding(ScrollView rootView,
      LinearLayoutCompat accountDataSectionLayout,
      TextView accountDataSectionTitle, RadioGroup appearanceGroup,
      LinearLayoutCompat appearanceSectionLayout,
      TextView appearanceSectionTitle,
      ConstraintLayout componentsSectionLayout,
      TextView componentsSectionTitle,
      MaterialButton createInitialDataForSharing, RadioButton darkThemeButton,
      MaterialButton deleteAllCreatedData, Guideline endMarginGuide,
      CheckBox introductoryOfferFlowNeedToShow,
      CheckBox isLoggedWithEnterpriseSso, RadioButton lightThemeButton,
      MaterialButton removeWasSharedFlagButton, MaterialButton setRooted,
      MaterialButton showErrorSnackbar, MaterialButton showInfoSnackbar,
      MaterialButton showProgressDialog, MaterialButton showSuccessSnackbar,
      Flow snackbarsFlow,
      MaterialButton startConnectionFlowProgressPrototype,
      Guideline startMarginGuide, RadioButton systemThemeButton,
      MaterialSwitch testMaterialSwitch,
      MaterialSwitch testMaterialSwitchDisabled,
      MaterialSwitch testMaterialSwitchDisabledChecked, Flow testSharingFlow,
      CheckBox trialOnboardingFinished, CheckBox trialPromoShowedCheckBox,
      MaterialButton unshareEverything, CheckBox wasGroupsShared) {
    // The constructor is private and only copies arguments; bind has already rejected null for
    // each, so it does no validation itself.
    this.rootView = rootView;
    this.accountDataSectionLayout = accountDataSectionLayout;
    this.accountDataSectionTitle = accountDataSectionTitle;
    this.appearanceGroup = appearanceGroup;
    this.appearanceSectionLayout = appearanceSectionLayout;
    this.appearanceSectionTitle = appearanceSectionTitle;
    this.componentsSectionLayout = componentsSectionLayout;
    this.componentsSectionTitle = componentsSectionTitle;
    this.createInitialDataForSharing = createInitialDataForSharing;
    this.darkThemeButton = darkThemeButton;
    this.deleteAllCreatedData = deleteAllCreatedData;
    this.endMarginGuide = endMarginGuide;
    this.introductoryOfferFlowNeedToShow = introductoryOfferFlowNeedToShow;
    this.isLoggedWithEnterpriseSso = isLoggedWithEnterpriseSso;
    this.lightThemeButton = lightThemeButton;
    this.removeWasSharedFlagButton = removeWasSharedFlagButton;
    this.setRooted = setRooted;
    this.showErrorSnackbar = showErrorSnackbar;
    this.showInfoSnackbar = showInfoSnackbar;
    this.showProgressDialog = showProgressDialog;
    this.showSuccessSnackbar = showSuccessSnackbar;
    this.snackbarsFlow = snackbarsFlow;
    this.startConnectionFlowProgressPrototype = startConnectionFlowProgressPrototype;
    this.startMarginGuide = startMarginGuide;
    this.systemThemeButton = systemThemeButton;
    this.testMaterialSwitch = testMaterialSwitch;
    this.testMaterialSwitchDisabled = testMaterialSwitchDisabled;
    this.testMaterialSwitchDisabledChecked = testMaterialSwitchDisabledChecked;
    this.testSharingFlow = testSharingFlow;
    this.trialOnboardingFinished = trialOnboardingFinished;
    this.trialPromoShowedCheckBox = trialPromoShowedCheckBox;
    this.unshareEverything = unshareEverything;
    this.wasGroupsShared = wasGroupsShared;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without attaching, so parent only supplies layout params. addView then
   * attaches it on request, which needs a non-null parent when attachToParent is true.
   */
  public static DebugPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_panel_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the root has been added, so a missing child throws with the panel
    // already in parent.
    return bind(root);
  }

  public static DebugPanelBinding bind(View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the first missing view
    // in this alphabetical order, and later ids are not checked. For example, if both set_rooted
    // and was_groups_shared were absent, only set_rooted would be reported.
    missingId: {
      id = R.id.account_data_section_layout;
      // findChildViewById returns the type the variable declares, so a view of a different class
      // under this id throws ClassCastException here instead of being reported as missing.
      LinearLayoutCompat accountDataSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDataSectionLayout == null) {
        break missingId;
      }

      id = R.id.account_data_section_title;
      TextView accountDataSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDataSectionTitle == null) {
        break missingId;
      }

      id = R.id.appearance_group;
      RadioGroup appearanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (appearanceGroup == null) {
        break missingId;
      }

      id = R.id.appearance_section_layout;
      LinearLayoutCompat appearanceSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (appearanceSectionLayout == null) {
        break missingId;
      }

      id = R.id.appearance_section_title;
      TextView appearanceSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (appearanceSectionTitle == null) {
        break missingId;
      }

      id = R.id.components_section_layout;
      ConstraintLayout componentsSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (componentsSectionLayout == null) {
        break missingId;
      }

      id = R.id.components_section_title;
      TextView componentsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (componentsSectionTitle == null) {
        break missingId;
      }

      id = R.id.create_initial_data_for_sharing;
      MaterialButton createInitialDataForSharing = ViewBindings.findChildViewById(rootView, id);
      if (createInitialDataForSharing == null) {
        break missingId;
      }

      id = R.id.dark_theme_button;
      // Each theme button is resolved independently of appearance_group and of the other buttons;
      // light_theme_button and system_theme_button come later in the alphabetical sequence.
      RadioButton darkThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeButton == null) {
        break missingId;
      }

      id = R.id.delete_all_created_data;
      MaterialButton deleteAllCreatedData = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllCreatedData == null) {
        break missingId;
      }

      id = R.id.end_margin_guide;
      Guideline endMarginGuide = ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = R.id.introductory_offer_flow_need_to_show;
      CheckBox introductoryOfferFlowNeedToShow = ViewBindings.findChildViewById(rootView, id);
      if (introductoryOfferFlowNeedToShow == null) {
        break missingId;
      }

      id = R.id.is_logged_with_enterprise_sso;
      CheckBox isLoggedWithEnterpriseSso = ViewBindings.findChildViewById(rootView, id);
      if (isLoggedWithEnterpriseSso == null) {
        break missingId;
      }

      id = R.id.light_theme_button;
      RadioButton lightThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (lightThemeButton == null) {
        break missingId;
      }

      id = R.id.remove_was_shared_flag_button;
      MaterialButton removeWasSharedFlagButton = ViewBindings.findChildViewById(rootView, id);
      if (removeWasSharedFlagButton == null) {
        break missingId;
      }

      id = R.id.set_rooted;
      MaterialButton setRooted = ViewBindings.findChildViewById(rootView, id);
      if (setRooted == null) {
        break missingId;
      }

      id = R.id.show_error_snackbar;
      MaterialButton showErrorSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (showErrorSnackbar == null) {
        break missingId;
      }

      id = R.id.show_info_snackbar;
      MaterialButton showInfoSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (showInfoSnackbar == null) {
        break missingId;
      }

      id = R.id.show_progress_dialog;
      MaterialButton showProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (showProgressDialog == null) {
        break missingId;
      }

      id = R.id.show_success_snackbar;
      MaterialButton showSuccessSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (showSuccessSnackbar == null) {
        break missingId;
      }

      id = R.id.snackbars_flow;
      Flow snackbarsFlow = ViewBindings.findChildViewById(rootView, id);
      if (snackbarsFlow == null) {
        break missingId;
      }

      id = R.id.start_connection_flow_progress_prototype;
      // Despite its name this is a MaterialButton, not a Flow helper; only snackbars_flow and
      // test_sharing_flow are Flow views.
      MaterialButton startConnectionFlowProgressPrototype = ViewBindings.findChildViewById(rootView, id);
      if (startConnectionFlowProgressPrototype == null) {
        break missingId;
      }

      id = R.id.start_margin_guide;
      Guideline startMarginGuide = ViewBindings.findChildViewById(rootView, id);
      if (startMarginGuide == null) {
        break missingId;
      }

      id = R.id.system_theme_button;
      RadioButton systemThemeButton = ViewBindings.findChildViewById(rootView, id);
      if (systemThemeButton == null) {
        break missingId;
      }

      id = R.id.test_material_switch;
      MaterialSwitch testMaterialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testMaterialSwitch == null) {
        break missingId;
      }

      id = R.id.test_material_switch_disabled;
      MaterialSwitch testMaterialSwitchDisabled = ViewBindings.findChildViewById(rootView, id);
      if (testMaterialSwitchDisabled == null) {
        break missingId;
      }

      id = R.id.test_material_switch_disabled_checked;
      MaterialSwitch testMaterialSwitchDisabledChecked = ViewBindings.findChildViewById(rootView, id);
      if (testMaterialSwitchDisabledChecked == null) {
        break missingId;
      }

      id = R.id.test_sharing_flow;
      Flow testSharingFlow = ViewBindings.findChildViewById(rootView, id);
      if (testSharingFlow == null) {
        break missingId;
      }

      id = R.id.trial_onboarding_finished;
      CheckBox trialOnboardingFinished = ViewBindings.findChildViewById(rootView, id);
      if (trialOnboardingFinished == null) {
        break missingId;
      }

      id = R.id.trial_promo_showed_check_box;
      CheckBox trialPromoShowedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (trialPromoShowedCheckBox == null) {
        break missingId;
      }

      id = R.id.unshare_everything;
      MaterialButton unshareEverything = ViewBindings.findChildViewById(rootView, id);
      if (unshareEverything == null) {
        break missingId;
      }

      id = R.id.was_groups_shared;
      // This is the last lookup, so reaching the constructor below means every preceding id
      // resolved.
      CheckBox wasGroupsShared = ViewBindings.findChildViewById(rootView, id);
      if (wasGroupsShared == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every child is found, so a root of another class
      // throws ClassCastException rather than the missing-view error.
      return new DebugPanelBinding((ScrollView) rootView, accountDataSectionLayout,
          accountDataSectionTitle, appearanceGroup, appearanceSectionLayout,
          appearanceSectionTitle, componentsSectionLayout, componentsSectionTitle,
          createInitialDataForSharing, darkThemeButton, deleteAllCreatedData, endMarginGuide,
          introductoryOfferFlowNeedToShow, isLoggedWithEnterpriseSso, lightThemeButton,
          removeWasSharedFlagButton, setRooted, showErrorSnackbar, showInfoSnackbar,
          showProgressDialog, showSuccessSnackbar, snackbarsFlow,
          startConnectionFlowProgressPrototype, startMarginGuide, systemThemeButton,
          testMaterialSwitch, testMaterialSwitchDisabled, testMaterialSwitchDisabledChecked,
          testSharingFlow, trialOnboardingFinished, trialPromoShowedCheckBox, unshareEverything,
          wasGroupsShared);
    }
    // getResourceName gives the full package:type/entry name for the saved id, so the message
    // names the view as ...:id/set_rooted rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
