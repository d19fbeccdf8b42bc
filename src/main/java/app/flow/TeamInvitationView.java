/*
 * Contract for a team invitations screen: progress and set-up are replayed, the invitation list
 * and navigation are one-shot, and single additions accumulate.
 */
package app.flow;

import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEnd;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface TeamInvitationView extends MvpView {
    @AddToEndSingle
    void showProgress(boolean show);

    /**
     * Delivered once, so a re-created view receives no replayed list and needs fresh data.
     */
    @OneExecution
    void showInvitations(boolean isRefresh,
                         List<TeamMemberInvitation> invitations,
                         boolean endReached);

    /**
     * With AddToEnd, every call stays in the queue, so all added invitations replay in order on
     * re-attach.
     */
    @AddToEnd
    void addInvitation(TeamMemberInvitation invitation);

    @OneExecution
    void navigateBack();

    @AddToEndSingle
    void initView();
}
