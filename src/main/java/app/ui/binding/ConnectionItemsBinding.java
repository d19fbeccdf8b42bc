/*
 * Holds typed references to the views of a connection-items layout. The layout has three parallel
 * rows, each with a container, an icon, a params text, a pencil icon and a tag. It also has a
 * request message text, a save-to-host switch and three guidelines. The static bind looks up every
 * child by id under a root the caller has already inflated. Only after all of them are found does
 * it call the private constructor, so an instance never holds a null view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class ConnectionItemsBinding {
  /**
   * The root that every lookup in bind ran against. The cast in bind enforces its ConstraintLayout
   * type, and getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuide;

  /**
   * The mosh, ssh and telnet members form three parallel sets of five views each: icon, item
   * container, params text, pencil icon and tag, each found by its own id in bind.
   */
  @NonNull
  public final AppCompatImageView moshIcon;

  @NonNull
  public final ConstraintLayout moshItem;

  @NonNull
  public final AppCompatTextView moshParams;

  @NonNull
  public final AppCompatImageView moshPencilIcon;

  @NonNull
  public final AppCompatTextView moshTag;

  @NonNull
  public final AppCompatTextView requestMessageView;

  /**
   * bind infers the generic lookup's result type from its assignment. A view with this id but of
   * another class therefore fails there with a ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public final MaterialSwitch saveToHostSwitch;

  @NonNull
  public final AppCompatImageView sshIcon;

  @NonNull
  public final ConstraintLayout sshItem;

  @NonNull
  public final AppCompatTextView sshParams;

  @NonNull
  public final AppCompatImageView sshPencilIcon;

  @NonNull
  public final AppCompatTextView sshTag;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final AppCompatImageView telnetIcon;

  @NonNull
  public final ConstraintLayout telnetItem;

  @NonNull
  public final AppCompatTextView telnetParams;

  @NonNull
  public final AppCompatImageView telnetPencilIcon;

  @NonNull
  public final AppCompatTextView telnetTag;

  @NonNull
  public final Guideline topGuide;

  /**
   * Only bind calls this, and it passes each argument after a non-null check; the constructor
   * stores them without checking anything itself.
   */
  private ConnectionItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuide, @NonNull AppCompatImageView moshIcon,
      @NonNull ConstraintLayout moshItem, @NonNull AppCompatTextView moshParams,
      @NonNull AppCompatImageView moshPencilIcon, @NonNull AppCompatTextView moshTag,
      @NonNull AppCompatTextView requestMessageView, @NonNull MaterialSwitch saveToHostSwitch,
      @NonNull AppCompatImageView sshIcon, @NonNull ConstraintLayout sshItem,
      @NonNull AppCompatTextView sshParams, @NonNull AppCompatImageView sshPencilIcon,
      @NonNull AppCompatTextView sshTag, @NonNull Guideline startGuide,
      @NonNull AppCompatImageView telnetIcon, @NonNull ConstraintLayout telnetItem,
      @NonNull AppCompatTextView telnetParams, @NonNull AppCompatImageView telnetPencilIcon,
      @NonNull AppCompatTextView telnetTag, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.endGuide = endGuide;
    this.moshIcon = moshIcon;
    this.moshItem = moshItem;
    this.moshParams = moshParams;
    this.moshPencilIcon = moshPencilIcon;
    this.moshTag = moshTag;
    this.requestMessageView = requestMessageView;
    this.saveToHostSwitch = saveToHostSwitch;
    this.sshIcon = sshIcon;
    this.sshItem = sshItem;
    this.sshParams = sshParams;
    this.sshPencilIcon = sshPencilIcon;
    this.sshTag = sshTag;
    this.startGuide = startGuide;
    this.telnetIcon = telnetIcon;
    this.telnetItem = telnetItem;
    this.telnetParams = telnetParams;
    this.telnetPencilIcon = telnetPencilIcon;
    this.telnetTag = telnetTag;
    this.topGuide = topGuide;
  }

  /**
   * Returns the same view passed to bind, typed as ConstraintLayout, so the caller gets back the
   * view whose descendants these fields point into.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves all twenty views in a fixed order and stops at the first id not present under
   * rootView, throwing NullPointerException with that id's resource name. For example, if both
   * ssh_icon and telnet_tag are absent, the message names ssh_icon because it is checked first.
   */
  @NonNull
  public static ConnectionItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so whatever value it holds at a break is exactly the id
      // that failed.
      id = R.id.end_guide;
      // findChildViewById searches under rootView for this id and returns null when nothing
      // matches, which the check below turns into a break.
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.mosh_icon;
      AppCompatImageView moshIcon = ViewBindings.findChildViewById(rootView, id);
      if (moshIcon == null) {
        break missingId;
      }

      id = R.id.mosh_item;
      ConstraintLayout moshItem = ViewBindings.findChildViewById(rootView, id);
      if (moshItem == null) {
        break missingId;
      }

      id = R.id.mosh_params;
      AppCompatTextView moshParams = ViewBindings.findChildViewById(rootView, id);
      if (moshParams == null) {
        break missingId;
      }

      id = R.id.mosh_pencil_icon;
      AppCompatImageView moshPencilIcon = ViewBindings.findChildViewById(rootView, id);
      if (moshPencilIcon == null) {
        break missingId;
      }

      id = R.id.mosh_tag;
      AppCompatTextView moshTag = ViewBindings.findChildViewById(rootView, id);
      if (moshTag == null) {
        break missingId;
      }

      id = R.id.request_message_view;
      AppCompatTextView requestMessageView = ViewBindings.findChildViewById(rootView, id);
      if (requestMessageView == null) {
        break missingId;
      }

      id = R.id.save_to_host_switch;
      MaterialSwitch saveToHostSwitch = ViewBindings.findChildViewById(rootView, id);
      if (saveToHostSwitch == null) {
        break missingId;
      }

      id = R.id.ssh_icon;
      AppCompatImageView sshIcon = ViewBindings.findChildViewById(rootView, id);
      if (sshIcon == null) {
        break missingId;
      }

      id = R.id.ssh_item;
      ConstraintLayout sshItem = ViewBindings.findChildViewById(rootView, id);
      if (sshItem == null) {
        break missingId;
      }

      id = R.id.ssh_params;
      AppCompatTextView sshParams = ViewBindings.findChildViewById(rootView, id);
      if (sshParams == null) {
        break missingId;
      }

      id = R.id.ssh_pencil_icon;
      AppCompatImageView sshPencilIcon = ViewBindings.findChildViewById(rootView, id);
      if (sshPencilIcon == null) {
        break missingId;
      }

      id = R.id.ssh_tag;
      AppCompatTextView sshTag = ViewBindings.findChildViewById(rootView, id);
      if (sshTag == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.telnet_icon;
      AppCompatImageView telnetIcon = ViewBindings.findChildViewById(rootView, id);
      if (telnetIcon == null) {
        break missingId;
      }

      id = R.id.telnet_item;
      ConstraintLayout telnetItem = ViewBindings.findChildViewById(rootView, id);
      if (telnetItem == null) {
        break missingId;
      }

      id = R.id.telnet_params;
      AppCompatTextView telnetParams = ViewBindings.findChildViewById(rootView, id);
      if (telnetParams == null) {
        break missingId;
      }

      id = R.id.telnet_pencil_icon;
      AppCompatImageView telnetPencilIcon = ViewBindings.findChildViewById(rootView, id);
      if (telnetPencilIcon == null) {
        break missingId;
      }

      id = R.id.telnet_tag;
      AppCompatTextView telnetTag = ViewBindings.findChildViewById(rootView, id);
      if (telnetTag == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout, so bind accepts only a view of that type as its root.
      return new ConnectionItemsBinding((ConstraintLayout) rootView, endGuide, moshIcon, moshItem,
          moshParams, moshPencilIcon, moshTag, requestMessageView, saveToHostSwitch, sshIcon,
          sshItem, sshParams, sshPencilIcon, sshTag, startGuide, telnetIcon, telnetItem,
          telnetParams, telnetPencilIcon, telnetTag, topGuide);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the error
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; it signals that the view tree
    // lacks an id this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
