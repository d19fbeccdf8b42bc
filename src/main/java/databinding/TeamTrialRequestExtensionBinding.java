/*
 * Collects ten views from a ConstraintLayout tree. These are four DashRingViews named for
 * complete, groups, hosts and invitations, three LinearProgressIndicators for complete, groups and
 * hosts, and three text views for groups created, hosts created and invitations sent. inflate
 * creates the tree from its layout and hands it to bind. bind resolves the views in alphabetical
 * order of their ids and constructs the binding only if every one is found, otherwise it throws
 * naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.DashRingView;

public final class TeamTrialRequestExtensionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DashRingView completeDashRing;

  @NonNull
  public final LinearProgressIndicator completeStepProgress;

  @NonNull
  public final TextView groupsCreated;

  @NonNull
  public final DashRingView groupsDashRing;

  @NonNull
  public final LinearProgressIndicator groupsProgress;

  @NonNull
  public final TextView hostsCreated;

  @NonNull
  public final DashRingView hostsDashRing;

  @NonNull
  public final LinearProgressIndicator hostsProgress;

  /**
   * Invitations have a ring and a text view but no LinearProgressIndicator, unlike hosts and
   * groups. The complete step has a ring and an indicator but no text view.
   */
  @NonNull
  public final DashRingView invitationsDashRing;

  @NonNull
  public final TextView invitationsSent;

  /**
   * Parameters follow the same order as the lookups in bind. Adding or removing a view means
   * keeping the field, this signature and the constructor call in bind in step.
   */
  private TeamTrialRequestExtensionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DashRingView completeDashRing, @NonNull LinearProgressIndicator completeStepProgress,
      @NonNull TextView groupsCreated, @NonNull DashRingView groupsDashRing,
      @NonNull LinearProgressIndicator groupsProgress, @NonNull TextView hostsCreated,
      @NonNull DashRingView hostsDashRing, @NonNull LinearProgressIndicator hostsProgress,
      @NonNull DashRingView invitationsDashRing, @NonNull TextView invitationsSent) {
    this.rootView = rootView;
    this.completeDashRing = completeDashRing;
    this.completeStepProgress = completeStepProgress;
    this.groupsCreated = groupsCreated;
    this.groupsDashRing = groupsDashRing;
    this.groupsProgress = groupsProgress;
    this.hostsCreated = hostsCreated;
    this.hostsDashRing = hostsDashRing;
    this.hostsProgress = hostsProgress;
    this.invitationsDashRing = invitationsDashRing;
    this.invitationsSent = invitationsSent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamTrialRequestExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamTrialRequestExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters, with attach fixed to false.
    // Attaching happens through addView below, so bind always receives the layout's root.
    View root = inflater.inflate(R.layout.team_trial_request_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamTrialRequestExtensionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, and a null result breaks out of this block. For
    // example, if hosts_progress is missing, the seven earlier lookups succeed, id is left at
    // hosts_progress, and invitations_dash_ring and invitations_sent are never looked up.
    missingId: {
      id = R.id.complete_dash_ring;
      DashRingView completeDashRing = ViewBindings.findChildViewById(rootView, id);
      if (completeDashRing == null) {
        break missingId;
      }

      id = R.id.complete_step_progress;
      LinearProgressIndicator completeStepProgress = ViewBindings.findChildViewById(rootView, id);
      if (completeStepProgress == null) {
        break missingId;
      }

      id = R.id.groups_created;
      TextView groupsCreated = ViewBindings.findChildViewById(rootView, id);
      if (groupsCreated == null) {
        break missingId;
      }

      id = R.id.groups_dash_ring;
      DashRingView groupsDashRing = ViewBindings.findChildViewById(rootView, id);
      if (groupsDashRing == null) {
        break missingId;
      }

      id = R.id.groups_progress;
      LinearProgressIndicator groupsProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupsProgress == null) {
        break missingId;
      }

      id = R.id.hosts_created;
      TextView hostsCreated = ViewBindings.findChildViewById(rootView, id);
      if (hostsCreated == null) {
        break missingId;
      }

      id = R.id.hosts_dash_ring;
      DashRingView hostsDashRing = ViewBindings.findChildViewById(rootView, id);
      if (hostsDashRing == null) {
        break missingId;
      }

      id = R.id.hosts_progress;
      LinearProgressIndicator hostsProgress = ViewBindings.findChildViewById(rootView, id);
      if (hostsProgress == null) {
        break missingId;
      }

      id = R.id.invitations_dash_ring;
      DashRingView invitationsDashRing = ViewBindings.findChildViewById(rootView, id);
      if (invitationsDashRing == null) {
        break missingId;
      }

      id = R.id.invitations_sent;
      TextView invitationsSent = ViewBindings.findChildViewById(rootView, id);
      if (invitationsSent == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, matching getRoot. Another root type
      // throws ClassCastException here rather than the missing-view exception.
      return new TeamTrialRequestExtensionBinding((ConstraintLayout) rootView, completeDashRing,
          completeStepProgress, groupsCreated, groupsDashRing, groupsProgress, hostsCreated,
          hostsDashRing, hostsProgress, invitationsDashRing, invitationsSent);
    }
    // getResourceName maps the stored id to its package:type/entry name for the message, which
    // names only the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
