/*
 * Declares the group-sharing screen's view commands. Navigation and finish are delivered once,
 * while only the latest progress state is kept for views that attach later.
 */
package sharing;

import com.server.auditor.ssh.client.models.teams.TeamMemberItemList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface GroupShareView extends MvpView {

    @OneExecution
    void navigateToPaidTeamGroupSharedScreen(int teamId, long[] groupIds);

    @OneExecution
    void finishFlow();

    @AddToEndSingle
    void showInfiniteProgress();

    @OneExecution
    void navigateGroupsAreSharedScreen(long[] groupIds, TeamMemberItemList members);

    @OneExecution
    void navigateToIxteLixGroupSharedScreen(long[] groupIds);

}
