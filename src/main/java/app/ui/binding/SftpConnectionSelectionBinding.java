/*
 * Binds the views of a connection selection screen, whose root is a ConstraintLayout, to typed
 * public fields so callers can reach them without their own lookups. Callers either use inflate,
 * which inflates the layout and then calls bind, or pass an already inflated root to bind
 * directly. bind looks up all fifteen children by id in a fixed order and wraps the two included
 * sections in their own binding classes. It builds an instance only once every lookup succeeds. A
 * missing view stops the search and is reported by resource name in a NullPointerException, so a
 * broken layout fails at binding time rather than at first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

import androidx.viewbinding.ViewBindings;

public final class SftpConnectionSelectionBinding {
  /**
   * The same object that was passed to bind, kept private and exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the view found under action_bar, not the raw view itself.
   */
  public final ActionBarBinding actionBar;

  public final MaterialButton addHostButton;

  public final Guideline bottomGuideline;

  public final ConstraintLayout connectionItemsList;

  public final AppCompatImageView emptyHostsImage;

  public final ConstraintLayout emptyScreen;

  public final MaterialButton emptyScreenCloudButton;

  public final AppCompatTextView emptyScreenDescription;

  public final MaterialButton emptyScreenLocalButton;

  public final AppCompatTextView emptyScreenOrDivider;

  public final RecyclerView hostsList;

  public final Guideline leftGuideline;

  /**
   * Like actionBar, this is a nested binding wrapping the view found under path_for_groups.
   */
  public final PathForGroupsBinding pathForGroups;

  public final Guideline rightGuideline;

  public final Guideline topGuideline;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private SftpConnectionSelectionBinding(ConstraintLayout rootView, ActionBarBinding actionBar,
      MaterialButton addHostButton, Guideline bottomGuideline, ConstraintLayout connectionItemsList,
      AppCompatImageView emptyHostsImage, ConstraintLayout emptyScreen,
      MaterialButton emptyScreenCloudButton, AppCompatTextView emptyScreenDescription,
      MaterialButton emptyScreenLocalButton, AppCompatTextView emptyScreenOrDivider,
      RecyclerView hostsList, Guideline leftGuideline, PathForGroupsBinding pathForGroups,
      Guideline rightGuideline, Guideline topGuideline) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.addHostButton = addHostButton;
    this.bottomGuideline = bottomGuideline;
    this.connectionItemsList = connectionItemsList;
    this.emptyHostsImage = emptyHostsImage;
    this.emptyScreen = emptyScreen;
    this.emptyScreenCloudButton = emptyScreenCloudButton;
    this.emptyScreenDescription = emptyScreenDescription;
    this.emptyScreenLocalButton = emptyScreenLocalButton;
    this.emptyScreenOrDivider = emptyScreenOrDivider;
    this.hostsList = hostsList;
    this.leftGuideline = leftGuideline;
    this.pathForGroups = pathForGroups;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root already inflated from this layout. Any id that finds no view leaves the labeled
   * block early, and id still holds that lookup's value for the error message. Lookups run in
   * field order, so if both add_host_button and hosts_list are absent, the message names only
   * add_host_button. The final cast requires a ConstraintLayout root; any other root type ends in
   * a ClassCastException even when every child is present.
   */
  public static SftpConnectionSelectionBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the throw below; the block
    // can only end normally through its return.
    missingId: {
      View action_bar;
      id = com.server.auditor.ssh.client.R.id.action_bar;
      action_bar = ViewBindings.findChildViewById(rootView, id);
      if (action_bar == null) {
        break missingId;
      }
      // The nested binding is made as soon as its container is found, before the later lookups; if
      // a later view is missing, this binding is discarded along with the rest.
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(action_bar);

      MaterialButton add_host_button;
      id = R.id.add_host_button;
      add_host_button = ViewBindings.findChildViewById(rootView, id);
      if (add_host_button == null) {
        break missingId;
      }

      Guideline bottom_guideline;
      id = R.id.bottom_guideline;
      bottom_guideline = ViewBindings.findChildViewById(rootView, id);
      if (bottom_guideline == null) {
        break missingId;
      }

      ConstraintLayout connection_items_list;
      id = R.id.connection_items_list;
      connection_items_list = ViewBindings.findChildViewById(rootView, id);
      if (connection_items_list == null) {
        break missingId;
      }

      AppCompatImageView empty_hosts_image;
      id = R.id.empty_hosts_image;
      empty_hosts_image = ViewBindings.findChildViewById(rootView, id);
      if (empty_hosts_image == null) {
        break missingId;
      }

      ConstraintLayout empty_screen;
      id = R.id.empty_screen;
      empty_screen = ViewBindings.findChildViewById(rootView, id);
      if (empty_screen == null) {
        break missingId;
      }

      MaterialButton empty_screen_cloud_button;
      id = R.id.empty_screen_cloud_button;
      empty_screen_cloud_button = ViewBindings.findChildViewById(rootView, id);
      if (empty_screen_cloud_button == null) {
        break missingId;
      }

      AppCompatTextView empty_screen_description;
      id = R.id.empty_screen_description;
      empty_screen_description = ViewBindings.findChildViewById(rootView, id);
      if (empty_screen_description == null) {
        break missingId;
      }

      MaterialButton empty_screen_local_button;
      id = R.id.empty_screen_local_button;
      empty_screen_local_button = ViewBindings.findChildViewById(rootView, id);
      if (empty_screen_local_button == null) {
        break missingId;
      }

      AppCompatTextView empty_screen_or_divider;
      id = R.id.empty_screen_or_divider;
      empty_screen_or_divider = ViewBindings.findChildViewById(rootView, id);
      if (empty_screen_or_divider == null) {
        break missingId;
      }

      RecyclerView hosts_list;
      id = R.id.hosts_list;
      hosts_list = ViewBindings.findChildViewById(rootView, id);
      if (hosts_list == null) {
        break missingId;
      }

      Guideline left_guideline;
      id = R.id.left_guideline;
      left_guideline = ViewBindings.findChildViewById(rootView, id);
      if (left_guideline == null) {
        break missingId;
      }

      View path_for_groups;
      id = R.id.path_for_groups;
      path_for_groups = ViewBindings.findChildViewById(rootView, id);
      if (path_for_groups == null) {
        break missingId;
      }
      PathForGroupsBinding binding_pathForGroups = PathForGroupsBinding.bind(path_for_groups);

      Guideline right_guideline;
      id = R.id.right_guideline;
      right_guideline = ViewBindings.findChildViewById(rootView, id);
      if (right_guideline == null) {
        break missingId;
      }

      Guideline top_guideline;
      id = R.id.top_guideline;
      top_guideline = ViewBindings.findChildViewById(rootView, id);
      if (top_guideline == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups are non-null, so every public field of the new
      // instance is set.
      return new SftpConnectionSelectionBinding((ConstraintLayout) rootView, binding_actionBar,
          add_host_button, bottom_guideline, connection_items_list, empty_hosts_image, empty_screen,
          empty_screen_cloud_button, empty_screen_description, empty_screen_local_button,
          empty_screen_or_divider, hosts_list, left_guideline, binding_pathForGroups,
          right_guideline, top_guideline);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message; if the id is not in the app's resources it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SftpConnectionSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout parameters for the
    // root, while the next lines decide whether it is actually attached.
    View root = inflater.inflate(R.layout.sftp_connection_selection_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches inside root, so it gives the same result whether or not root was just added to
    // parent.
    return bind(root);
  }
}
