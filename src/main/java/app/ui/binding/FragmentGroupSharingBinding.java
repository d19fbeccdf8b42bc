/*
 * Binds fragment_group_sharing, a ConstraintLayout screen with title, message and learn-more
 * texts, a RecyclerView of groups, and cancel and share buttons. Inflate builds the tree and bind
 * resolves all six views in field order. bind returns a binding only when every one exists,
 * otherwise it throws naming the first absent ID.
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

public final class FragmentGroupSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Only the view reference is held. No adapter or layout manager is set, so the list shows
   * nothing until one is attached.
   */
  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final TextView learnMoreText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView titleText;

  private FragmentGroupSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull RecyclerView groupList,
      @NonNull TextView learnMoreText, @NonNull TextView messageText,
      @NonNull MaterialButton shareButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.groupList = groupList;
    this.learnMoreText = learnMoreText;
    this.messageText = messageText;
    this.shareButton = shareButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout params. Attaching, if requested, happens once
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupSharingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first gap. If learn_more_text and share_button are both missing, only
    // learn_more_text appears in the message. Restoring it makes the next run report share_button.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.learn_more_text;
      TextView learnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException.
      return new FragmentGroupSharingBinding((ConstraintLayout) rootView, cancelButton, groupList,
          learnMoreText, messageText, shareButton, titleText);
    }
    // The int ID in id becomes a package:type/name string, so the message identifies the view by
    // its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
