/*
 * Lists the calls an invite-members screen accepts: email entry, role and shared-group defaults,
 * team info fetching, seat counts and navigation. Each annotation picks the replay rule:
 * @AddToEndSingle keeps the latest call for reattaching views, and @OneExecution delivers a call
 * once.
 */
package sharing;

import com.server.auditor.ssh.client.models.teams.TeamMemberItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import app.groups.GroupContainer;
import app.ixtelix.args.InviteMemberItem;

public interface InviteMembersView extends MvpView {
    @AddToEndSingle
    void clearInviteEmailText();

    @AddToEndSingle
    void disableInviteButton();

    @AddToEndSingle
    void enableInviteButton();

    /**
     * Progress show and hide are one-shot, so a recreated screen is not sent a progress toggle it
     * has already received.
     */
    @OneExecution
    void hideFetchingTeamInfoProgress();

    @AddToEndSingle
    void initDefaultRole(int role);

    @AddToEndSingle
    void initDefaultSharedGroupView(List<GroupContainer> list);

    @AddToEndSingle
    void initDoneButton();

    @AddToEndSingle
    void initInviteButton();

    @AddToEndSingle
    void initInviteEmailText();

    @AddToEndSingle
    void initRolePicker();

    @AddToEndSingle
    void showExistedMembersList(List<TeamMemberItem> list);

    @AddToEndSingle
    void showInvitationViews();

    @OneExecution
    void showCouldNotFetchTeamInfo();

    @OneExecution
    void navigateDone();

    @AddToEndSingle
    void updateInvitationsList(List<InviteMemberItem> list);

    /**
     * Parameters are ordered used first, then total.
     */
    @AddToEndSingle
    void showTeamSeats(int usedSeats, int totalSeats);

    @OneExecution
    void showFetchingTeamInfoProgress();
}
