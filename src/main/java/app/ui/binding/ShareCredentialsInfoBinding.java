/*
 * Binds the fragment_share_credentials_info layout, whose root is a ScrollView, to typed fields.
 * These are four guidelines, a description layout, a logo and title, three image views and three
 * text views numbered 1 to 3, and a share button. inflate builds the tree and passes the root to
 * bind. bind looks up all fourteen children by id and either returns a populated binding or throws
 * with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class ShareCredentialsInfoBinding {
  /**
   * Held as a ScrollView, matching the cast in bind; getRoot returns it for the caller to place on
   * screen.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * The numbered image and text fields are bound from ids selection_1 to selection_3 and
   * text_item_1 to text_item_3; each is a separate lookup, so a missing one is reported on its
   * own.
   */
  @NonNull
  public final AppCompatImageView selection1;

  @NonNull
  public final AppCompatImageView selection2;

  @NonNull
  public final AppCompatImageView selection3;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final AppCompatImageView sharingModeLogo;

  @NonNull
  public final AppCompatTextView sharingModeTitle;

  @NonNull
  public final AppCompatTextView textItem1;

  @NonNull
  public final AppCompatTextView textItem2;

  @NonNull
  public final AppCompatTextView textItem3;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private; bind is the only caller, so an instance exists only when all fourteen child views
   * were found, and the argument order there must track this parameter list.
   */
  private ShareCredentialsInfoBinding(@NonNull ScrollView rootView,
      @NonNull Guideline bottomGuideline, @NonNull ConstraintLayout descriptionLayout,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull AppCompatImageView selection1, @NonNull AppCompatImageView selection2,
      @NonNull AppCompatImageView selection3, @NonNull MaterialButton shareButton,
      @NonNull AppCompatImageView sharingModeLogo, @NonNull AppCompatTextView sharingModeTitle,
      @NonNull AppCompatTextView textItem1, @NonNull AppCompatTextView textItem2,
      @NonNull AppCompatTextView textItem3, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.descriptionLayout = descriptionLayout;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.selection1 = selection1;
    this.selection2 = selection2;
    this.selection3 = selection3;
    this.shareButton = shareButton;
    this.sharingModeLogo = sharingModeLogo;
    this.sharingModeTitle = sharingModeTitle;
    this.textItem1 = textItem1;
    this.textItem2 = textItem2;
    this.textItem3 = textItem3;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCredentialsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent gives only layout parameters;
    // addView attaches it when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_share_credentials_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in alphabetical order of field name, from bottomGuideline to topGuideline. A
   * missing view stops the search at that point, so later views are not checked and only the first
   * gap is reported.
   */
  @NonNull
  public static ShareCredentialsInfoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // The labeled block is left by break on any null lookup, skipping the return; id then still
    // holds the id whose lookup failed.
    missingId: {
      id = R.id.bottom_guideline;
      // findChildViewById only searches beneath rootView, so the root's own id is never a match
      // for these lookups.
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_guideline);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.description_layout;
      ConstraintLayout descriptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.description_layout);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.left_guideline);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.right_guideline);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.selection_1;
      AppCompatImageView selection1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.selection_1);
      if (selection1 == null) {
        break missingId;
      }

      id = R.id.selection_2;
      AppCompatImageView selection2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.selection_2);
      if (selection2 == null) {
        break missingId;
      }

      id = R.id.selection_3;
      AppCompatImageView selection3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.selection_3);
      if (selection3 == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.share_button);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.sharing_mode_logo;
      AppCompatImageView sharingModeLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.sharing_mode_logo);
      if (sharingModeLogo == null) {
        break missingId;
      }

      id = R.id.sharing_mode_title;
      AppCompatTextView sharingModeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.sharing_mode_title);
      if (sharingModeTitle == null) {
        break missingId;
      }

      id = R.id.text_item_1;
      AppCompatTextView textItem1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_item_1);
      if (textItem1 == null) {
        break missingId;
      }

      id = R.id.text_item_2;
      AppCompatTextView textItem2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_item_2);
      if (textItem2 == null) {
        break missingId;
      }

      id = R.id.text_item_3;
      AppCompatTextView textItem3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text_item_3);
      if (textItem3 == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guideline);
      if (topGuideline == null) {
        break missingId;
      }

      // A layout with another root type throws ClassCastException at this ScrollView cast, after
      // all fourteen lookups have already passed.
      return new ShareCredentialsInfoBinding((ScrollView) rootView, bottomGuideline,
          descriptionLayout, leftGuideline, rightGuideline, selection1, selection2, selection3,
          shareButton, sharingModeLogo, sharingModeTitle, textItem1, textItem2, textItem3,
          topGuideline);
    }
    // Resolves the failed id to its package:type/entry name, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
