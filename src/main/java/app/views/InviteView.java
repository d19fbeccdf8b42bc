/*
 * Declares the invite screen's operations for its Moxy presenter and sets each one's replay rule:
 * AddToEndSingle calls describe lasting screen state and are replayed to a recreated view, while
 * OneExecution calls such as errors, link copy and navigation are delivered once.
 */
package app.views;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import app.ixtelix.args.InviteMemberItem;

public interface InviteView extends MvpView {

    @AddToEndSingle
    void initView();

    @AddToEndSingle
    void initDefaultRole(int role);

    @AddToEndSingle
    void updateInvitingMembersList(List<InviteMemberItem> members);

    @AddToEndSingle
    void clearInviteField();

    /**
     * Button state is one-shot, so it is not restored to a recreated view.
     */
    @OneExecution
    void updateInviteButtonState(boolean enabled);

    @AddToEndSingle
    void show2faErrorSection();

    @AddToEndSingle
    void hide2faErrorSection();

    @OneExecution
    void showNetworkError();

    @OneExecution
    void showErrorSnackBar(String message);

    @OneExecution
    void showThrottlingError(int delay);

    @OneExecution
    void showTeamInvitationLinkUnknownError();

    @OneExecution
    void copyInvitationLink(String invitationLink);

    @OneExecution
    void resetInvitationLinkButton();

    @AddToEndSingle
    void start2faWheelSpinning();

    @AddToEndSingle
    void stop2faWheelSpinning();

    @OneExecution
    void navigateUp();

    // 2fa methods
    @AddToEndSingle
    void enable2faSwitcher();

    /**
     * Enable and disable use separate tags, so the call queued later decides the replayed state.
     */
    @AddToEndSingle
    void disable2faSwitcher();

    @AddToEndSingle
    void set2faSwitcherAsChecked();

    @AddToEndSingle
    void set2faSwitcherAsUnchecked();
}
