/*
 * Binds a list screen whose ConstraintLayout root holds a RecyclerView, a section with a
 * ProgressButton, a divider and three guidelines. inflate builds the layout and passes its root to
 * bind. bind looks up each child by id in alphabetical order of id name. It either returns a
 * binding with every field set or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class PresenceListBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class under bottom_divider is accepted and this lookup can
   * fail only by being absent.
   */
  public final View bottomDivider;

  public final ProgressButton copyInvitationLink;

  public final ConstraintLayout copyInvitationLinkSection;

  public final Guideline endGuideline;

  /**
   * bind only finds the RecyclerView and sets no adapter, so the list shows nothing until a holder
   * of this binding supplies one.
   */
  public final RecyclerView presenceList;

  public final Guideline startGuideline;

  public final Guideline topGuideline;

  private PresenceListBinding(ConstraintLayout rootView, View bottomDivider,
      ProgressButton copyInvitationLink,
      ConstraintLayout copyInvitationLinkSection, Guideline endGuideline,
      RecyclerView presenceList, Guideline startGuideline,
      Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.copyInvitationLink = copyInvitationLink;
    this.copyInvitationLinkSection = copyInvitationLinkSection;
    this.endGuideline = endGuideline;
    this.presenceList = presenceList;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PresenceListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params; addView below attaches it
    // on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.who_is_in_termius, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PresenceListBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view.
    // copy_invitation_link is checked before copy_invitation_link_section, so if both are absent
    // the message names the button.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.copy_invitation_link;
      ProgressButton copyInvitationLink = ViewBindings.findChildViewById(rootView, id);
      if (copyInvitationLink == null) {
        break missingId;
      }

      id = R.id.copy_invitation_link_section;
      ConstraintLayout copyInvitationLinkSection = ViewBindings.findChildViewById(rootView, id);
      if (copyInvitationLinkSection == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.presence_list;
      RecyclerView presenceList = ViewBindings.findChildViewById(rootView, id);
      if (presenceList == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root cast follows all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after every child is found.
      return new PresenceListBinding((ConstraintLayout) rootView, bottomDivider, copyInvitationLink,
          copyInvitationLinkSection, endGuideline, presenceList, startGuideline, topGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
