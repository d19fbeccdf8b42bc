/*
 * Binds many_groups_shared_members: a done button, a group-count text view, two RecyclerViews for
 * groups and members, and a subtitle text view, all under a ConstraintLayout root. Callers either
 * inflate through one of the two overloads or hand an existing root to bind. Each route checks the
 * five ids in a fixed order and throws with the resource name of the first missing id. The binding
 * only holds references and sets no content on them.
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

public final class ManyGroupsSharedMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView groupsCountText;

  /**
   * groupsList and membersList are both RecyclerViews, told apart only by their ids groups_list
   * and members_list.
   */
  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final TextView membersSubtitle;

  private ManyGroupsSharedMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton doneButton, @NonNull TextView groupsCountText,
      @NonNull RecyclerView groupsList, @NonNull RecyclerView membersList,
      @NonNull TextView membersSubtitle) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.groupsCountText = groupsCountText;
    this.groupsList = groupsList;
    this.membersList = membersList;
    this.membersSubtitle = membersSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManyGroupsSharedMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not turned into layout params, and
    // the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManyGroupsSharedMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.many_groups_shared_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManyGroupsSharedMembersBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup. If groups_list is missing, id still holds
    // R.id.groups_list at the break, and the message carries that resource name.
    int id;
    missingId: {
      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.groups_count_text;
      TextView groupsCountText = ViewBindings.findChildViewById(rootView, id);
      if (groupsCountText == null) {
        break missingId;
      }

      id = R.id.groups_list;
      RecyclerView groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.members_list;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.members_subtitle;
      TextView membersSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (membersSubtitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the ConstraintLayout cast is the final check.
      return new ManyGroupsSharedMembersBinding((ConstraintLayout) rootView, doneButton,
          groupsCountText, groupsList, membersList, membersSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
