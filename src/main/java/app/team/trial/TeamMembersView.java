/*
 * Declares the team members screen's calls. initView, with the groups to invite and a company id,
 * is kept for views attaching later. List updates, errors, progress, opening the browser and
 * closing run once.
 */
package app.team.trial;

import java.util.List;

import app.groups.GroupContainer;
import members.TeamMember;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TeamMembersView extends MvpView {

    @OneExecution
    void showMembersError();

    @OneExecution
    void hideMembersProgress();

    @OneExecution
    void showNetworkErrorDuringTeamMembersFetching();

    @OneExecution
    void openAccountManagementInBrowser();

    @OneExecution
    void closeScreen();

    @OneExecution
    void updateMembersList(List<TeamMember> membersList);

    @AddToEndSingle
    void initView(List<GroupContainer> membersForInvite, long companyId);
}
