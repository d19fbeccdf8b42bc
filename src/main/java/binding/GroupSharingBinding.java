/*
 * Holds typed references to the views of the group_sharing layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind, which
 * looks up seven required views by ID and wraps them, with the root, in an instance whose fields
 * are all final. bind can also be called directly on a tree inflated elsewhere. Any lookup that
 * finds nothing ends in a NullPointerException naming the ID that failed, so an instance exists
 * only when every view was found.
 */
package binding;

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

public final class GroupSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final RecyclerView hostsList;

  @NonNull
  public final TextView learnMoreText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton moveAndShareButton;

  @NonNull
  public final TextView subtitleText;

  private GroupSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull RecyclerView groupList,
      @NonNull RecyclerView hostsList, @NonNull TextView learnMoreText,
      @NonNull TextView messageText, @NonNull MaterialButton moveAndShareButton,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.groupList = groupList;
    this.hostsList = hostsList;
    this.learnMoreText = learnMoreText;
    this.messageText = messageText;
    this.moveAndShareButton = moveAndShareButton;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout parameters, so the returned
    // root is always the layout's own top view and never parent. Attachment happens on the next
    // lines instead. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.group_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSharingBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break out of this block leaves it holding the ID
    // that failed. Lookups run in this order: if group_list and hosts_list are both absent, only
    // group_list is reported.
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

      id = R.id.hosts_list;
      RecyclerView hostsList = ViewBindings.findChildViewById(rootView, id);
      if (hostsList == null) {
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

      return new GroupSharingBinding((ConstraintLayout) rootView, cancelButton, groupList,
          hostsList, learnMoreText, messageText, moveAndShareButton, subtitleText);
    }
    // getResourceName turns the numeric ID into its package:id/entry form, so a missing hosts_list
    // gives a message ending in id/hosts_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
