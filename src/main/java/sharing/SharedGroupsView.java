/*
 * Declares the calls a shared-groups screen accepts: invitations, default role, seat counts, email
 * field and invite button. All but navigateDone keep their latest call for replay.
 */
package sharing;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import app.groups.GroupContainer;
import app.ixtelix.args.InviteMemberItem;

public interface SharedGroupsView extends MvpView {
    @AddToEndSingle
    void clearInviteEmailText();

    @AddToEndSingle
    void disableInviteButton();

    @AddToEndSingle
    void enableInviteButton();

    @AddToEndSingle
    void initDefaultRole(int role);

    @AddToEndSingle
    void initSharedGroupsListView(List<GroupContainer> list);

    /**
     * Queued by the view state under the tag initView, as InitSharedGroupsViewCommand.
     */
    @AddToEndSingle
    void initView();

    @OneExecution
    void navigateDone();

    /**
     * Parameters are ordered used first, then total.
     */
    @AddToEndSingle
    void showTeamSeats(int usedSeats, int totalSeats);

    @AddToEndSingle
    void updateInvitationsList(List<InviteMemberItem> list);
}
