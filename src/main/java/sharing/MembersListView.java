/*
 * Declares the calls a screen listing team members and shared groups accepts. All are kept for
 * replay except navigateDone, which is delivered once.
 */
package sharing;

import com.server.auditor.ssh.client.models.teams.TeamMemberItem;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import app.groups.GroupContainer;

public interface MembersListView extends MvpView {
    @AddToEndSingle
    void initDoneButton();

    @AddToEndSingle
    void initMembersListView(List<TeamMemberItem> list);

    @AddToEndSingle
    void initSharedGroupsListView(List<GroupContainer> list);

    @AddToEndSingle
    void hideMembersListAndSubtitle();

    /**
     * One-shot, so a recreated screen does not navigate again.
     */
    @OneExecution
    void navigateDone();
}
