/*
 * Binds the share_packages layout, a ConstraintLayout root, to typed fields for its eleven
 * children. These are a scroll view with an inner ConstraintLayout, a list, three text views, two
 * buttons, a divider and two guidelines. Both inflate overloads end in bind, which checks the
 * children in a fixed order. It returns an instance only when all eleven are found; otherwise it
 * throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class SharePackagesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type carrying this ID is accepted and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final Guideline endMarginGuide;

  @NonNull
  public final NestedScrollView screenContentScrollView;

  @NonNull
  public final ConstraintLayout scrollingRoot;

  @NonNull
  public final MaterialButton sharePackageButton;

  @NonNull
  public final RecyclerView snippetsList;

  @NonNull
  public final Guideline startMarginGuide;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView subtitleText2;

  @NonNull
  public final AppCompatTextView titleText;

  private SharePackagesBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull MaterialButton cancelButton, @NonNull Guideline endMarginGuide,
      @NonNull NestedScrollView screenContentScrollView, @NonNull ConstraintLayout scrollingRoot,
      @NonNull MaterialButton sharePackageButton, @NonNull RecyclerView snippetsList,
      @NonNull Guideline startMarginGuide, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView subtitleText2, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelButton = cancelButton;
    this.endMarginGuide = endMarginGuide;
    this.screenContentScrollView = screenContentScrollView;
    this.scrollingRoot = scrollingRoot;
    this.sharePackageButton = sharePackageButton;
    this.snippetsList = snippetsList;
    this.startMarginGuide = startMarginGuide;
    this.subtitleText = subtitleText;
    this.subtitleText2 = subtitleText2;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached and gets no layout params from a
   * parent; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static SharePackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the view manually when requested. This requires a
    // non-null parent whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.share_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePackagesBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with id still set to the ID just searched,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.bottom_divider;
      // Unlike the other lookups there is no cast, matching the View type of the field.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.end_margin_guide;
      Guideline endMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = R.id.screen_content_scroll_view;
      NestedScrollView screenContentScrollView =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (screenContentScrollView == null) {
        break missingId;
      }

      id = R.id.scrolling_root;
      ConstraintLayout scrollingRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollingRoot == null) {
        break missingId;
      }

      id = R.id.share_package_button;
      MaterialButton sharePackageButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sharePackageButton == null) {
        break missingId;
      }

      id = R.id.snippets_list;
      RecyclerView snippetsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (snippetsList == null) {
        break missingId;
      }

      id = R.id.start_margin_guide;
      Guideline startMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startMarginGuide == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_2;
      AppCompatTextView subtitleText2 =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText2 == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException here
      // even when every child was found.
      return new SharePackagesBinding((ConstraintLayout) rootView, bottomDivider, cancelButton,
          endMarginGuide, screenContentScrollView, scrollingRoot, sharePackageButton, snippetsList,
          startMarginGuide, subtitleText, subtitleText2, titleText);
    }
    // Reached only through a break, so exactly one ID is reported. For example, if both
    // subtitle_text and subtitle_text_2 are missing, only subtitle_text appears in the message,
    // because the checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
