/*
 * Binds the multiple_group_sharing_picker_layout to typed fields: a nested action bar binding, a
 * search query field with its layout, a RecyclerView of groups, a share button, a subtitle, a
 * divider and two margin Guidelines. inflate creates the tree and hands the root to bind. bind
 * finds each child by id, casts it and builds the object only when every lookup succeeds. There
 * are no optional views here: the first null result stops the chain, and bind throws a
 * NullPointerException naming that id's resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once by the private constructor.
 */
public final class MultipleGroupSharingPickerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built by ActionBarBinding3.bind from the action_bar child, not the raw view.
   */
  @NonNull
  public final ActionBarBinding3 actionBar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline endMarginGuide;

  /**
   * Only the list view itself is bound; its adapter and items are not set here.
   */
  @NonNull
  public final RecyclerView pickGroupsList;

  /**
   * The editable query field, held alongside queryLayout, the TextInputLayout found under its own
   * id.
   */
  @NonNull
  public final TextInputEditText queryInput;

  @NonNull
  public final TextInputLayout queryLayout;

  @NonNull
  public final MaterialButton shareGroupsButton;

  @NonNull
  public final Guideline startMarginGuide;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Private, so instances come only from bind, once each argument has passed its null check.
   */
  private MultipleGroupSharingPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarBinding3 actionBar, @NonNull View bottomDivider,
      @NonNull Guideline endMarginGuide, @NonNull RecyclerView pickGroupsList,
      @NonNull TextInputEditText queryInput, @NonNull TextInputLayout queryLayout,
      @NonNull MaterialButton shareGroupsButton, @NonNull Guideline startMarginGuide,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomDivider = bottomDivider;
    this.endMarginGuide = endMarginGuide;
    this.pickGroupsList = pickGroupsList;
    this.queryInput = queryInput;
    this.queryLayout = queryLayout;
    this.shareGroupsButton = shareGroupsButton;
    this.startMarginGuide = startMarginGuide;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the root that bind received, cast to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleGroupSharingPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching
    // happens next if requested.
    View root = inflater.inflate(
        com.server.auditor.ssh.client.R.layout.multiple_group_sharing_picker_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleGroupSharingPickerBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it still names the view that failed.
    int id;
    // Each break leaves this labeled block early, skipping the return and reaching the throw
    // below.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only after the action_bar view is found; binding its contents is delegated to
      // ActionBarBinding3.bind.
      ActionBarBinding3 binding_actionBar = ActionBarBinding3.bind(actionBar);

      id = com.server.auditor.ssh.client.R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.end_margin_guide;
      Guideline endMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.pick_groups_list;
      RecyclerView pickGroupsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pickGroupsList == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.query_input;
      TextInputEditText queryInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.query_layout;
      TextInputLayout queryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (queryLayout == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.share_groups_button;
      MaterialButton shareGroupsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (shareGroupsButton == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.start_margin_guide;
      Guideline startMarginGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startMarginGuide == null) {
        break missingId;
      }

      id = com.server.auditor.ssh.client.R.id.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type fails here with
      // ClassCastException.
      return new MultipleGroupSharingPickerBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomDivider, endMarginGuide, pickGroupsList, queryInput, queryLayout, shareGroupsButton,
          startMarginGuide, subtitleText);
    }
    // getResourceName turns the int id into package:type/entry form; a failed query_input lookup,
    // for example, yields a message ending in id/query_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
