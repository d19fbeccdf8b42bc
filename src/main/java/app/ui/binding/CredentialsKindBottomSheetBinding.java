/*
 * Binds the credentials_kind_bottom_sheet layout, whose root is a CoordinatorLayout, to typed
 * fields. These are a drag handle, a title and the hosts actions layout, plus, for each of three
 * modes (shared, private, multikey), an info layout with icon, title and description. inflate
 * builds the tree and passes its root to bind. bind looks up all fifteen children by id and either
 * builds the binding or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class CredentialsKindBottomSheetBinding {
  /**
   * The CoordinatorLayout returned by getRoot; it is the view a caller places on screen, while the
   * public fields point into its subtree.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView credentialsModeTitle;

  /**
   * The cast in bind requires the view with id handle_view to be a BottomSheetDragHandleView or a
   * subclass of it.
   */
  @NonNull
  public final BottomSheetDragHandleView handleView;

  /**
   * Bound from the id hosts_actions_vertical_layout, so the field name and the layout id differ;
   * renaming either side means updating the lookup in bind.
   */
  @NonNull
  public final ConstraintLayout hostsActionsLayout;

  @NonNull
  public final AppCompatImageView multikeyIcon;

  @NonNull
  public final AppCompatTextView multikeyModeDescription;

  @NonNull
  public final ConstraintLayout multikeyModeInfoLayout;

  @NonNull
  public final AppCompatTextView multikeyModeTitle;

  @NonNull
  public final AppCompatImageView privateIcon;

  @NonNull
  public final AppCompatTextView privateModeDescription;

  @NonNull
  public final ConstraintLayout privateModeInfoLayout;

  @NonNull
  public final AppCompatTextView privateModeTitle;

  @NonNull
  public final AppCompatImageView sharedIcon;

  @NonNull
  public final AppCompatTextView sharedModeDescription;

  @NonNull
  public final ConstraintLayout sharedModeInfoLayout;

  @NonNull
  public final AppCompatTextView sharedModeTitle;

  /**
   * Private, so every instance has passed through bind with all fifteen views found; the parameter
   * order must match the argument order in the call at the end of bind.
   */
  private CredentialsKindBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView credentialsModeTitle,
      @NonNull BottomSheetDragHandleView handleView,
      @NonNull ConstraintLayout hostsActionsLayout, @NonNull AppCompatImageView multikeyIcon,
      @NonNull AppCompatTextView multikeyModeDescription,
      @NonNull ConstraintLayout multikeyModeInfoLayout, @NonNull AppCompatTextView multikeyModeTitle,
      @NonNull AppCompatImageView privateIcon, @NonNull AppCompatTextView privateModeDescription,
      @NonNull ConstraintLayout privateModeInfoLayout, @NonNull AppCompatTextView privateModeTitle,
      @NonNull AppCompatImageView sharedIcon, @NonNull AppCompatTextView sharedModeDescription,
      @NonNull ConstraintLayout sharedModeInfoLayout, @NonNull AppCompatTextView sharedModeTitle) {
    this.rootView = rootView;
    this.credentialsModeTitle = credentialsModeTitle;
    this.handleView = handleView;
    this.hostsActionsLayout = hostsActionsLayout;
    this.multikeyIcon = multikeyIcon;
    this.multikeyModeDescription = multikeyModeDescription;
    this.multikeyModeInfoLayout = multikeyModeInfoLayout;
    this.multikeyModeTitle = multikeyModeTitle;
    this.privateIcon = privateIcon;
    this.privateModeDescription = privateModeDescription;
    this.privateModeInfoLayout = privateModeInfoLayout;
    this.privateModeTitle = privateModeTitle;
    this.sharedIcon = sharedIcon;
    this.sharedModeDescription = sharedModeDescription;
    this.sharedModeInfoLayout = sharedModeInfoLayout;
    this.sharedModeTitle = sharedModeTitle;
  }

  /**
   * Gives back the root held since construction; it cannot change because the field is final.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CredentialsKindBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching, so the parent is used only for layout parameters, and
    // addView then attaches the view on request. A null parent with attachToParent true fails on
    // the addView call.
    View root = inflater.inflate(R.layout.credentials_kind_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is fixed: title, handle and hosts actions first, then the multikey, private and
   * shared groups. Each group is looked up as icon, description, info layout, title. Only the
   * first missing id in that order is reported.
   */
  @NonNull
  public static CredentialsKindBottomSheetBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // A break carries control past the return to the error path, with id still holding the failed
    // lookup; with no break the block ends in the return.
    missingId: {
      id = R.id.credentials_mode_title;
      AppCompatTextView credentialsModeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.credentials_mode_title);
      if (credentialsModeTitle == null) {
        break missingId;
      }

      id = R.id.handle_view;
      // findChildViewById searches below the given root, not the root itself, so these ids must
      // belong to descendants.
      BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) ViewBindings.findChildViewById(rootView, R.id.handle_view);
      if (handleView == null) {
        break missingId;
      }

      id = R.id.hosts_actions_vertical_layout;
      ConstraintLayout hostsActionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.hosts_actions_vertical_layout);
      if (hostsActionsLayout == null) {
        break missingId;
      }

      id = R.id.multikey_icon;
      AppCompatImageView multikeyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.multikey_icon);
      if (multikeyIcon == null) {
        break missingId;
      }

      id = R.id.multikey_mode_description;
      AppCompatTextView multikeyModeDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.multikey_mode_description);
      if (multikeyModeDescription == null) {
        break missingId;
      }

      id = R.id.multikey_mode_info_layout;
      ConstraintLayout multikeyModeInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.multikey_mode_info_layout);
      if (multikeyModeInfoLayout == null) {
        break missingId;
      }

      id = R.id.multikey_mode_title;
      AppCompatTextView multikeyModeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.multikey_mode_title);
      if (multikeyModeTitle == null) {
        break missingId;
      }

      id = R.id.private_icon;
      AppCompatImageView privateIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.private_icon);
      if (privateIcon == null) {
        break missingId;
      }

      id = R.id.private_mode_description;
      AppCompatTextView privateModeDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.private_mode_description);
      if (privateModeDescription == null) {
        break missingId;
      }

      id = R.id.private_mode_info_layout;
      ConstraintLayout privateModeInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.private_mode_info_layout);
      if (privateModeInfoLayout == null) {
        break missingId;
      }

      id = R.id.private_mode_title;
      AppCompatTextView privateModeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.private_mode_title);
      if (privateModeTitle == null) {
        break missingId;
      }

      id = R.id.shared_icon;
      AppCompatImageView sharedIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.shared_icon);
      if (sharedIcon == null) {
        break missingId;
      }

      id = R.id.shared_mode_description;
      AppCompatTextView sharedModeDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.shared_mode_description);
      if (sharedModeDescription == null) {
        break missingId;
      }

      id = R.id.shared_mode_info_layout;
      ConstraintLayout sharedModeInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.shared_mode_info_layout);
      if (sharedModeInfoLayout == null) {
        break missingId;
      }

      id = R.id.shared_mode_title;
      AppCompatTextView sharedModeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.shared_mode_title);
      if (sharedModeTitle == null) {
        break missingId;
      }

      // The root cast needs a CoordinatorLayout; another root type throws ClassCastException here,
      // after all child lookups have succeeded.
      return new CredentialsKindBottomSheetBinding((CoordinatorLayout) rootView,
          credentialsModeTitle, handleView, hostsActionsLayout, multikeyIcon,
          multikeyModeDescription, multikeyModeInfoLayout, multikeyModeTitle, privateIcon,
          privateModeDescription, privateModeInfoLayout, privateModeTitle, sharedIcon,
          sharedModeDescription, sharedModeInfoLayout, sharedModeTitle);
    }
    // getResourceName yields the full name in package:type/entry form, which is appended to the
    // fixed message; every missing-view failure in this method surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
