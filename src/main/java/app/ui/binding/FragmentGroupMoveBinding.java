/*
 * Binds fragment_group_move, a ConstraintLayout screen. It has title, subtitle, description and
 * call-to-action texts, two RecyclerViews for hosts and chain hosts, and cancel and move-and-share
 * buttons. Inflate creates the tree and bind resolves all eight views in field order or throws
 * naming the first missing one. A constructed binding therefore never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.server.auditor.ssh.client.R;

public final class FragmentGroupMoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * chainHostsList and hostsList are independent RecyclerViews. This binding attaches no adapter
   * or layout manager to either, so each has to be configured separately.
   */
  @NonNull
  public final RecyclerView chainHostsList;

  @NonNull
  public final TextView ctaText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView hostsList;

  @NonNull
  public final MaterialButton moveAndShareButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private FragmentGroupMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull RecyclerView chainHostsList,
      @NonNull TextView ctaText, @NonNull TextView descriptionText, @NonNull RecyclerView hostsList,
      @NonNull MaterialButton moveAndShareButton, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.chainHostsList = chainHostsList;
    this.ctaText = ctaText;
    this.descriptionText = descriptionText;
    this.hostsList = hostsList;
    this.moveAndShareButton = moveAndShareButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater size the root correctly without attaching it. attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_group_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMoveBinding bind(@NonNull View rootView) {
    int id;
    // IDs such as cancel_button, title_text and description_text recur in other layouts.
    // findChildViewById searches only under rootView, so a match always comes from this screen's
    // tree.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chain_hosts_list;
      RecyclerView chainHostsList = ViewBindings.findChildViewById(rootView, id);
      if (chainHostsList == null) {
        break missingId;
      }

      id = R.id.cta_text;
      TextView ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Worked case: if hosts_list is absent, cancel_button through description_text are found
      // first. id is R.id.hosts_list at the break, the last three views are skipped, and the
      // message names hosts_list.
      id = R.id.hosts_list;
      RecyclerView hostsList = ViewBindings.findChildViewById(rootView, id);
      if (hostsList == null) {
        break missingId;
      }

      id = R.id.move_and_share_button;
      MaterialButton moveAndShareButton = ViewBindings.findChildViewById(rootView, id);
      if (moveAndShareButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown here.
      return new FragmentGroupMoveBinding((ConstraintLayout) rootView, cancelButton, chainHostsList,
          ctaText, descriptionText, hostsList, moveAndShareButton, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
