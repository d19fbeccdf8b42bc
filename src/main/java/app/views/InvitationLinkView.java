/*
 * Declares the commands for an invitation link section: copying a link, toggling visibility and
 * reporting unknown, network, throttling or message errors. Every method is one-shot except the
 * two AddToEndSingle state calls.
 */
package app.views;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface InvitationLinkView extends MvpView {
    @OneExecution
    void resetInvitationLinkButton();

    @OneExecution
    void showUnknownError();

    @OneExecution
    void copyInvitationLink(String link);

    @AddToEndSingle
    void updateInvitationLinkSectionVisibility(boolean visible);

    @AddToEndSingle
    void initView();

    @OneExecution
    void showNetworkError();

    @OneExecution
    void showErrorSnackBar(String message);

    @OneExecution
    void showThrottlingError(int code);
}
